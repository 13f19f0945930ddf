package com.jaltatia.ipc.bean;

/**
 * Adds list-row data to a filter bean: whether it is a group header or a child row, plus the
 * display text for each.
 */
public class MessageTypeBeanForFilterWrapper {
    private MessageTypeBeanForFilter mBean;
    private int mListItemType;

    private String mGroupContent;
    private String mChildContent;

    public MessageTypeBeanForFilterWrapper(MessageTypeBeanForFilter bean, int listItemType) {
        this.mBean = bean;
        this.mListItemType = listItemType;
    }

    /**
     * Group headers get a placeholder bean with type 0 and subtype 0 so the delegating getters
     * never hit a null bean.
     */
    public MessageTypeBeanForFilterWrapper(int listItemType) {
        this(new MessageTypeBeanForFilter(0, 0), listItemType);
    }

    public String getChildContent() {
        return mChildContent;
    }

    public String getGroupContent() {
        return mGroupContent;
    }

    public int getListItemType() {
        return mListItemType;
    }

    /**
     * Returns only the first subtype; use getSubType for grouped entries such as {21, 17, 24}.
     */
    public int getSingleSubType() {
        return mBean.getMessageSubType()[0];
    }

    public int[] getSubType() {
        return mBean.getMessageSubType();
    }

    public int getType() {
        return mBean.getMessageType();
    }

    public boolean isSelect() {
        return mBean.isSelect();
    }

    /**
     * Setters return this so construction and labelling can be chained.
     */
    public MessageTypeBeanForFilterWrapper setChildContent(String childContent) {
        this.mChildContent = childContent;
        return this;
    }

    public MessageTypeBeanForFilterWrapper setGroupContent(String groupContent) {
        this.mGroupContent = groupContent;
        return this;
    }

    public void setSelect(boolean select) {
        mBean.setSelect(select);
    }
}
