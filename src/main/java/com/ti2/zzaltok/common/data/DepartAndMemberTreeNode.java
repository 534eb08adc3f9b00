/*
 * Wraps a department or a member as a node of a tree used for check-box selection over an
 * organisation chart. Department nodes use the department code as their id and the parent code as
 * their parent id. Member nodes are leaves with id -1 that point at their department's code.
 * Checking a node can push the state down to every descendant and then recompute each ancestor
 * from its children. The member's own ContactObject flag is only mirrored for logged-in members
 * other than the caller identified by myId.
 */
package com.ti2.zzaltok.common.data;

import com.ti2.mvp.proto.common.Log;
import com.ti2.zzaltok.ui.widget.treeview.TreeNode;

import java.util.List;

public class DepartAndMemberTreeNode extends TreeNode<DepartAndMemberTreeNode> {

    public static final String TAG = "DepartAndMemberTreeNode";

    /**
     * -1 means not yet computed; the first getUserCount call fills it and later calls reuse it.
     */
    private int userCount = -1;
    private boolean leaf = true;
    private int dpCode = -1;
    private int pDpCode;
    private String name;
    private boolean checked = false;
    private boolean fixed = false;
    private ContactObject member;
    private DepartmentObject depart;

    public void clearCheck() {
        checked = false;
        if (null != member) {
            member.clearCheck();
        }
    }

    public DepartmentObject getDepart() { return depart;}

    @Override
    public int getId() {
        return dpCode;
    }
    public ContactObject getMember() {
        return member;
    }
    public String getName() {
        return name;
    }
    @Override
    public int getParentId() {
        return pDpCode;
    }
    /**
     * Counts leaves under this node, recursing into department children. For example, two members
     * plus a sub-department holding three gives 5. The result is cached, so children added after
     * the first call are not counted. A null or empty child list gives 0.
     */
    public int getUserCount() {
        if (userCount == -1) {
            int userCount = 0;
            List<DepartAndMemberTreeNode> children = getChildren();
            if (children != null) {
                for (DepartAndMemberTreeNode depTreeNode : children) {
                    if (depTreeNode.isLeaf()) {
                        ++userCount;
                    }
                    else {
                        userCount += depTreeNode.getUserCount();
                    }
                }
            }
            this.userCount = userCount;
        }
        return userCount;
    }
    public boolean isChecked() {
        return checked;
    }

    /**
     * A leaf always answers false, and a department with no children answers true. A member child
     * only blocks the result when it is logged in, is not myId, and is unchecked. Logged-out
     * members and the caller are ignored. Any other child, including a sub-department or a leaf
     * with no member, must be checked.
     */
    public boolean isChildrenChecked(long myId) {
        if (!isLeaf()) {
            List<DepartAndMemberTreeNode> children = getChildren();
            if (children != null) {
                for (DepartAndMemberTreeNode depTreeNode : children) {
                    // 멤버 노드는 로그인한 다른 사용자만 체크 여부를 따진다
                    ContactObject memberObject = depTreeNode.getMember();
                    if (depTreeNode.isLeaf() && memberObject != null)
                    {
                        if (memberObject.isLogin() && memberObject.getIuid() != myId
                                && !depTreeNode.isChecked()) {
                            return false;
                        }
                    }
                    else {
                        if (!depTreeNode.isChecked()) {
                            return false;
                        }
                    }
                }
            }
            return true;
        }
        return false;
    }
    public boolean isFixed() {
        return fixed;
    }
    @Override
    public boolean isLeaf() {
        return leaf;
    }

    /**
     * Changes only this node and its member; no children or ancestors are touched.
     */
    public void setChecked(long myId, boolean checked) {
        setChecked(myId, checked, false, false);
    }

    public void setDepart(DepartmentObject depart) {
        this.depart = depart;
    }
    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }
    public void setMember(ContactObject member) {
        this.member = member;
    }
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "DepartAndMemberTreeNode{" +
               "userCount=" + userCount +
               ", leaf=" + leaf +
               ", dpCode=" + dpCode +
               ", pDpCode=" + pDpCode +
               ", name='" + name +
               '\'' + "} " + super.toString();
    }

    /**
     * With childFlag set, every descendant is updated first, each with parentFlag off. That way
     * the ancestor walk runs only once, from the node the caller started at.
     */
    public void setChecked(long myId, boolean checked, boolean childFlag, boolean parentFlag) {
        Log.d(TAG, "setChecked() - name: " + name + ", myId: " + myId + ", checked: " + checked
                + ", childFlag: " + childFlag + ", parentFlag: " + parentFlag);

        if (childFlag) {
            List<DepartAndMemberTreeNode> children = getChildren();
            if (children != null) {
                for (DepartAndMemberTreeNode depTreeNode : children) {
                    depTreeNode.setChecked(myId, checked, childFlag, false);
                }
            }
        }

        // The node's own flag is always set; only the copy on the ContactObject is filtered below.
        this.checked = checked;

        // 로그인한 다른 사용자의 체크 상태만 반영한다
        if (null != member && member.isLogin() && member.getIuid() != myId) {
            member.setChecked(checked);
        }

        // Walks up to the root, setting each ancestor true when isChildrenChecked passes and false
        // otherwise. The walk goes bottom-up, so each parent sees the flag just written on the
        // child below it. Each ancestor is set through the two-argument form, which does not
        // propagate again.
        if (parentFlag) {
            DepartAndMemberTreeNode parent = (DepartAndMemberTreeNode) getParent();
            while (parent != null) {
                if (parent.isChildrenChecked(myId)) {
                    parent.setChecked(myId, true);
                }
                else {
                    parent.setChecked(myId, false);
                }
                parent = (DepartAndMemberTreeNode) parent.getParent();
            }
        }
    }
    /**
     * member must not be null; the node becomes a leaf with id -1 under the member's department
     * code.
     */
    public DepartAndMemberTreeNode(ContactObject member) {
        super();
        this.leaf = true;
        this.dpCode = -1;
        this.pDpCode = member.getDpCode();
        this.name = member.getUserName();
        this.member = member;
    }
    /**
     * depart must not be null; the node is a non-leaf keyed by the department's own code.
     */
    public DepartAndMemberTreeNode(DepartmentObject depart) {
        super();
        this.leaf = false;
        this.dpCode = depart.getDpCode();
        this.pDpCode = depart.getParentCode();
        this.name = depart.getDpName();
        this.depart = depart;
    }
}
