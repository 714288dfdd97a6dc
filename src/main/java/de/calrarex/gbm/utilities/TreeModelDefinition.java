/*
 * Adapts a tree of TreeNodeDefinition nodes to Swing's TreeModel, so a JTree can display it. Each
 * Object a view passes in is cast to TreeNodeDefinition, and child counts, leaf state and children
 * are read from that node. Edits made in the view are not applied. Registered listeners hear about
 * changes only when fireTreeStructureChanged is called.
 */
package de.calrarex.gbm.utilities;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class TreeModelDefinition implements TreeModel {
    private EventListenerList listenerList = new EventListenerList();
    private TreeNodeDefinition rootNode;

    public TreeModelDefinition(){
        this.rootNode = null;
    }

    public TreeModelDefinition(TreeNodeDefinition treeData){
        this.rootNode = treeData;
    }

    public Object getRoot(){
        return this.rootNode;
    }

    public int getChildCount(Object parent){
        TreeNodeDefinition t = (TreeNodeDefinition) parent;
        return t.getCountChild();
    }

    public boolean isLeaf(Object o){
        TreeNodeDefinition t = (TreeNodeDefinition)o;
        return t.isLeaf();
    }

    public Object getChild(Object parent, int index){
        TreeNodeDefinition t = (TreeNodeDefinition)parent;
        // A parent without children gives null. Otherwise an index out of range throws from the
        // child list.
        if(t.getCountChild() == 0)return null;
        else return t.getChildren(index);
    }

    public int getIndexOfChild(Object parent, Object child){
        // Children are matched by element equality, so the first child with an equal element wins,
        // and -1 means no match.
        TreeNodeDefinition t = (TreeNodeDefinition) parent;
        // The child is a node, so its element is looked up among the children's elements.
        return t.getChildrenIndex(((TreeNodeDefinition) child).getNodeElement());
    }

    public void valueForPathChanged(TreePath path, Object newValue){
		/* Changes made in the GUI are not applied to the model. */
    }

    /*
	 * Use these methods to add and remove event listeners.
	 */
    public void addTreeModelListener(TreeModelListener tml){
        listenerList.add(TreeModelListener.class, tml);
    }

    public void removeTreeModelListener(TreeModelListener tml){
        listenerList.remove(TreeModelListener.class, tml);
    }

    public void fireTreeStructureChanged(Object oldRoot){
        int i;
        TreeModelEvent tmEvt;
        TreeModelListener tmLis;
        Object[] listeners;

        // The path holds only oldRoot, so listeners treat the structure below that node as
        // changed.
        tmEvt = new TreeModelEvent(this, new Object[] { oldRoot });
        listeners = listenerList.getListenerList();
        // The listener array holds class and listener pairs, so the loop steps by two from the end
        // and reads each listener at i + 1.
        for(i = listeners.length - 2;i >= 0;i -= 2){
            tmLis = (TreeModelListener) listeners[i + 1];
            tmLis.treeStructureChanged(tmEvt);
        }
    }
}
