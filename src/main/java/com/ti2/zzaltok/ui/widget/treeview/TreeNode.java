package com.ti2.zzaltok.ui.widget.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * 트리 구조를 표시하기 위한 Node.
 */
public abstract class TreeNode<T> {
    // In which level of tree node.
    private int level = -1;
    // The parent node of current node.
    private TreeNode parent;
    // Is current node expanded at present, Simple status record, not related with real structure.
    private boolean expandFlag = false;
    // All children nodes.
    private List<T> children = new ArrayList<>();

    public List<T> getChildren() {
        // Returns the live list, which TreeNodeHelper fills in place.
        return children;
    }

    public int getLevel() {
        // The level is computed once and cached: a root is 1, its child 2, and so on. If setParent
        // is called after this, call setLevel(-1) so the level is computed again.
        if (level == -1) {
            level = parent != null ? parent.getLevel() + 1 : 1;
        }
        return level;
    }

    public TreeNode getParent() {
        return parent;
    }

    public abstract int getId();

    public abstract int getParentId();

    public boolean isChildOf(TreeNode parent) {
        // True only when the given node is not a leaf and its id equals this node's parent id.
        return !parent.isLeaf() && getParentId() == parent.getId();
    }

    public boolean isExpand() {
        return expandFlag;
    }

    public abstract boolean isLeaf();

    public boolean isParentOf(TreeNode child) {
        return !isLeaf() && getId() == child.getParentId();
    }

    public boolean isRoot() {
        return parent == null;
    }

    public void setExpand(boolean isExpand) {
        expandFlag = isExpand;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    @Override
    public String toString() {
        // This prints the raw field, which is -1 until getLevel or setLevel has run.
        return "TreeNode{" +
                "level=" + level +
                ", parent=" + getParentId() +
                ", id=" + getId() +
                ", expandFlag=" + expandFlag +
                '}';
    }
}
