/*
 * Carries one page of a list result: the items on the current page, plus the page count, current
 * page number and total record count. The setters store values exactly as given, with no check
 * that these four values agree.
 */
package com.rallelin.basecommom.entity;

import java.util.List;

public class PageList<T> {
    private List<T> list;// 当前页内容
    private int pageCount;// 总页数
    private int curPage;// 当前页数
    private int total;// 总记录数

    public int getCurPage() {
        return curPage;
    }

    public List<T> getList() {
        return list;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getTotal() {
        return total;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
