/*
 * Holds storage access settings (a key id, secret, session token, bucket, endpoint and an overtime
 * value) and renders all of them into one line of text in toString.
 */
package com.dradafen.smart.bean.result;

import app.util.StringUtil;

public class OssInfo
{
    public String accessKeyId;
    public String bucketName;
    public String endPoint;
    /**
     * The only numeric field; toString writes it bare, without quotes.
     */
    public long overtime;
    public String secretKeyId;
    public String securityToken;

    public String getAccessKeyId()
    {
        return this.accessKeyId;
    }

    public String getBucketName()
    {
        return this.bucketName;
    }

    public String getEndPoint()
    {
        return this.endPoint;
    }

    public long getOvertime()
    {
        return this.overtime;
    }

    public String getSecretKeyId()
    {
        return this.secretKeyId;
    }

    public String getSecurityToken()
    {
        return this.securityToken;
    }

    public void setAccessKeyId(String accessKeyId)
    {
        this.accessKeyId = accessKeyId;
    }

    public void setBucketName(String bucketName)
    {
        this.bucketName = bucketName;
    }

    public void setEndPoint(String endPoint)
    {
        this.endPoint = endPoint;
    }

    public void setOvertime(long overtime)
    {
        this.overtime = overtime;
    }

    public void setSecretKeyId(String secretKeyId)
    {
        this.secretKeyId = secretKeyId;
    }

    public void setSecurityToken(String securityToken)
    {
        this.securityToken = securityToken;
    }

    @Override
    public String toString()
    {
        // The text is built as a chain: each appendField call is given a field, a closing quote
        // and the label of the next field, and the chain continues with the builder it returns.
        StringBuilder builder = StringUtil.newBuilder("OssInfo{accessKeyId='");
        builder = StringUtil.appendField(builder, accessKeyId, '\'', ", bucketName='");
        builder = StringUtil.appendField(builder, bucketName, '\'', ", endPoint='");
        builder = StringUtil.appendField(builder, endPoint, '\'', ", overtime=");
        // overtime is appended as a plain number, so the label for secretKeyId has to be added by
        // hand next.
        builder.append(overtime);
        builder.append(", secretKeyId='");
        builder = StringUtil.appendField(builder, secretKeyId, '\'', ", securityToken='");
        // securityToken is last, so it skips appendField and gets its closing quote and the final
        // brace by hand.
        builder.append(securityToken);
        builder.append('\'');
        return builder.append('}').toString();
    }
}
