/*
 * Holds one area entry with its level, parent code, value and display label, plus a list of child
 * entries of the nested ChildrenBean type. The classes only store what is set through their
 * accessors. Children carry no leaf flag and no further children, so the tree is at most two
 * levels deep.
 */
package com.valbetor.baselibrary.data.beans;

import java.util.List;

public class CityAreaBean {

    private String areaLevel;
    private String areaParentCode;
    private String value;
    private String label;
    /**
     * Read through isIsLeaf and written through setIsLeaf; it is false until set.
     */
    private boolean isLeaf;
    /**
     * Null until setChildren is called; the getter returns the stored list itself, so callers
     * modifying it change this bean.
     */
    private List<ChildrenBean> children;

    public String getAreaLevel() {
        return areaLevel;
    }

    public void setAreaLevel(String areaLevel) {
        this.areaLevel = areaLevel;
    }

    public String getAreaParentCode() {
        return areaParentCode;
    }

    public void setAreaParentCode(String areaParentCode) {
        this.areaParentCode = areaParentCode;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isIsLeaf() {
        return isLeaf;
    }

    public void setIsLeaf(boolean isLeaf) {
        this.isLeaf = isLeaf;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    /**
     * Has the same fields as the parent entry but no isLeaf or children, so a child cannot hold
     * its own nested list.
     */
    public static class ChildrenBean {

        private String areaLevel;
        private String areaParentCode;
        private String value;
        private String label;

        public String getAreaLevel() {
            return areaLevel;
        }

        public void setAreaLevel(String areaLevel) {
            this.areaLevel = areaLevel;
        }

        public String getAreaParentCode() {
            return areaParentCode;
        }

        public void setAreaParentCode(String areaParentCode) {
            this.areaParentCode = areaParentCode;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
