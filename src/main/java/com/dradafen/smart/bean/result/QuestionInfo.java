/*
 * Describes one question entry that can nest: subList holds child QuestionInfo objects, forming a
 * tree, while parentId and sortNum are stored as given. Accessors are plain field reads and
 * writes, and toString is the only method with logic, printing the whole subtree.
 */
package com.dradafen.smart.bean.result;

import app.util.StringUtil;

import java.util.List;

public class QuestionInfo
{
    public long createTime;
    public int parentId;
    public String question;
    public String questionDetail;
    public int questionId;
    public String questionName;
    public int sortNum;
    /**
     * Null unless set; the children are the same type, so a tree of any depth fits in this one
     * field.
     */
    public List<QuestionInfo> subList;
    public int top;

    public long getCreateTime()
    {
        return this.createTime;
    }

    public int getParentId()
    {
        return this.parentId;
    }

    public String getQuestion()
    {
        return this.question;
    }

    public String getQuestionDetail()
    {
        return this.questionDetail;
    }

    public int getQuestionId()
    {
        return this.questionId;
    }

    public String getQuestionName()
    {
        return this.questionName;
    }

    public int getSortNum()
    {
        return this.sortNum;
    }

    public List<QuestionInfo> getSubList()
    {
        return this.subList;
    }

    public int getTop()
    {
        return this.top;
    }

    public void setCreateTime(long createTime)
    {
        this.createTime = createTime;
    }

    public void setParentId(int parentId)
    {
        this.parentId = parentId;
    }

    public void setQuestion(String question)
    {
        this.question = question;
    }

    public void setQuestionDetail(String questionDetail)
    {
        this.questionDetail = questionDetail;
    }

    public void setQuestionId(int questionId)
    {
        this.questionId = questionId;
    }

    public void setQuestionName(String questionName)
    {
        this.questionName = questionName;
    }

    public void setSortNum(int sortNum)
    {
        this.sortNum = sortNum;
    }

    public void setSubList(List<QuestionInfo> subList)
    {
        this.subList = subList;
    }

    public void setTop(int top)
    {
        this.top = top;
    }

    @Override
    public String toString()
    {
        // Fields are written in a fixed order that differs from the declaration order. Strings go
        // through appendField with a closing quote and the next label, and numbers are appended
        // bare.
        StringBuilder builder = StringUtil.newBuilder("QuestionInfo{questionId=");
        builder.append(questionId);
        builder.append(", questionName='");
        builder = StringUtil.appendField(builder, questionName, '\'', ", questionDetail='");
        builder = StringUtil.appendField(builder, questionDetail, '\'', ", createTime=");
        builder.append(createTime);
        builder.append(", top=");
        builder.append(top);
        builder.append(", parentId=");
        builder.append(parentId);
        builder.append(", sortNum=");
        builder.append(sortNum);
        builder.append(", question='");
        builder = StringUtil.appendField(builder, question, '\'', ", subList=");
        // List.toString calls toString on each child, so nested entries print in full, one level
        // per pair of brackets; a null list prints as null.
        builder.append(subList);
        builder.append('}');
        return builder.toString();
    }
}
