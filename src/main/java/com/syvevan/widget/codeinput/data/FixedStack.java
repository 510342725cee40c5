/*
 * Keeps a Stack from growing past maxSize: push adds only while size is below maxSize and
 * otherwise returns the element without storing it; since maxSize starts at 0, setMaxSize must be
 * called before anything is stored.
 */
package com.syvevan.widget.codeinput.data;

import java.util.Stack;

/**
 * 解决有个固定长度的{@link Stack}
 * 超过指定长度之后push无效
 * @param <T>
 */
public class FixedStack<T> extends Stack<T> {
    int maxSize = 0;    //设置长度

    @Override
    public T push(T t) {
        // With maxSize 3, the fourth push finds size 3, which is not below 3, so it returns t and
        // leaves the stack unchanged.
        if(this.maxSize > this.size()) {
            return super.push(t);
        } else {
            return t;
        }
    }

    public int getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }
}
