/*
 * Immutable description of one page of a paged request: its zero-based number, its from and to
 * item bounds, and the number the first item starts from.
 */
package ru.valvonex.mapi;

public class Page {
    /** Номер страницы, начиная с 0 */
    private final int mPage;
    /** Начало */
    private final int mFrom;
    /** Конец */
    private final int mTo;
    /** начальный номер элемента в списке */
    private final int mStartNum;

    /**
     * Values are stored as given, with no check on their order or range.
     */
    public Page(int page, int from, int to, int startNum) {
        mPage = page;
        mFrom = from;
        mTo = to;
        mStartNum = startNum;
    }

    public int getFrom() {
        return mFrom;
    }

    public int getPage() {
        return mPage;
    }

    public int getStartNum() {
        return mStartNum;
    }

    public int getTo() {
        return mTo;
    }
}
