package de.calrarex.gbm.utilities;

import java.util.ArrayList;

/**
 * Definiert einen Knoten eines Baumes
 */
public class TreeNodeDefinition {

    private Object node; // Element des Knotens
    private String nodeLabel; // Bezeichnung des Knotens (falls andere Darstellungsweise gwuenscht)
    private boolean isRoot; // True, wenn Wurzelelement
    private boolean isLeaf; // True, wenn Blatt
    /**
     * addChildren sets isLeaf to false; removing the last child sets it to true again.
     */
    private ArrayList childs; // ArrayList der Kind-Elemente des Knotens
    /**
     * 0 for any node built directly; addChildren gives a child its parent's value plus 1.
     */
    private int niveau; // Entspricht dem Level in dem der Knoten steht -> nutzlich fuer Zeichnungen o. ae.
    // TODO: hashCode() definieren

    /**
     * Erzeuge einen neuen Knoten.
     * 
     * @param isRoot Ist er die Wurzel
     * @param node Das Element des Knotens
     * @param nodeLabel Das Label des Knotens
     */
    public TreeNodeDefinition(boolean isRoot, Object node, String nodeLabel){
        this.isRoot = isRoot;
        this.node = node;
        this.nodeLabel = nodeLabel;
        childs = new ArrayList();
        isLeaf = true;
        niveau = 0;
    }

    public TreeNodeDefinition(Object node, String nodeLabel){
        isRoot = false;
        this.node = node;
        this.nodeLabel = nodeLabel;
        childs = new ArrayList();
        isLeaf = true;
        niveau = 0;
    }

    public TreeNodeDefinition(Object node){
        isRoot = false;
        this.node = node;
        // node must not be null, since its toString becomes the label.
        this.nodeLabel = node.toString();
        childs = new ArrayList();
        isLeaf = true;
        niveau = 0;
    }

    /**
     * Setze die Hoehe des Kontens im Baum.
     * 
     * @param niveau Die Hoehe
     */
    private void setNiveau(int niveau){
        this.niveau = niveau;
    }

    /**
     * Fuege dem Knoten ein neues Kind hinzu und setze dessen Hoehe.
     * 
     * @param o Das Element des neuen Knotens
     * 
     * @return Der neue Knoten
     */
    public TreeNodeDefinition addChildren(Object o){
        TreeNodeDefinition t = new TreeNodeDefinition(o);
        // Example: a child of the root (0) gets 1, and its child gets 2.
        t.setNiveau(niveau + 1);
        // No duplicate check is made here; generateArm calls containsChildElement first.
        childs.add(t);
        isLeaf = false;
        return t;
    }

    /**
     * Entferne den Knoten an Position "index".
     * 
     * @param index Die Postion
     */
    public void removeChildren(int index){
        childs.remove(index);
        isLeaf = childs.isEmpty();
    }

    /** Entferne alle Knoten, die Kinder des Knotens sind. */
    public void removeAllChildren(){
        // Installs a new list, so a list returned earlier by getAllChildren still holds the old
        // children.
        childs = new ArrayList();
        isLeaf = true;
    }

    /**
     * Setze einen neuen Label-Namen fuer einen Knoten.
     * 
     * @param label Der Name des Labels
     */
    public void setNodeLabel(String label){
        this.nodeLabel = label;
    }

    /**
     * Returniere das Label des Knotens.
     * 
     * @return Das Label
     */
    public String getNodeLabel(){
        return nodeLabel;
    }

    /**
     * Setze neues Element in einem Knoten.
     * 
     * @param o Das neue Element
     */
    public void setNodeElement(Object o){
        node = o;
    }

    /**
     * Returniere das Element des Knotens.
     * 
     * @return Das Element
     */
    public Object getNodeElement(){
        return node;
    }

    /**
     * Returniere die Hoehe des Knotens.
     * 
     * @return Die Hoehe des Knotens
     */
    public int getNiveau(){
        return niveau;
    }

    /**
     * Returniere die Anzahl der Kinder.
     * 
     * @return Anzahl an Kinder des Knotens
     */
    public int getCountChild(){
        return childs.size();
    }

    /**
     * Returniere das Kind-Element an Position "index".
     * 
     * @param index Die Position
     * 
     * @return Das Kind-Element
     */
    public TreeNodeDefinition getChildren(int index){
        return (TreeNodeDefinition) childs.get(index);
    }

    /**
     * Returniere das Kind-Element "o", welches, falls gefunden, ein Kindelement des Knotens ist.
     * 
     * @param o Das Kind-Elemente
     * 
     * @return Das Kindelement (Knoten)
     */
    public TreeNodeDefinition getChildren(Object o){
        for(int i = 0;i < childs.size();i++){
            // The first child whose element equals o is returned, or null if none does.
            if(((TreeNodeDefinition)childs.get(i)).equalsElement(o)){
                return (TreeNodeDefinition) childs.get(i);
            }
        }
        return null;
    }

    /**
     * Returniere das Elment "o" als einen Index innerhalb der Kind-Elemente des Knotens
     * 
     * @param o Das Element
     * 
     * @return Index innerhalb der Kind-Liste
     */
    public int getChildrenIndex(Object o){
        for(int i = 0;i < childs.size();i++){
            if(((TreeNodeDefinition)childs.get(i)).equalsElement(o)){
                return i;
            }
        }
        // -1 marks "not found", as the Swing TreeModel index lookup expects.
        return -1;
    }

    /**
     * Returniere die geamte Kind-Bliste.
     * 
     * @return ArrayList der Kind-Elemente
     */
    public ArrayList getAllChildren(){
        // Returns the live internal list, not a copy.
        return childs;
    }

    /**
     * Returniere die String-Ansicht des Elements des Knotens.
     * 
     * @return Die String-Ansicht des Elements
     * 
     * @see java.lang.Object#toString()
     */
    public String toString(){
        return node.toString();
    }

    /**
     * Returniere, ob der Knoten die Wurzel des Baumes ist.
     * 
     * @return True, wenn es die Wurzek ist, sonst False
     */
    public boolean isRoot(){
        return this.isRoot;
    }

    /**
     * Returniere, ob der Knoten ein Blatt des Baumes ist (Kein Kind-Element mehr besitzt).
     * 
     * @return True, wenn es ein Blatt ist, sonst False
     */
    public boolean isLeaf(){
        return this.isLeaf;
    }

    /**
     * Vergleicht das gegebene Objekt, ob es mit dem im Knoten enthaltenen Objekt gleich ist.
     * 
     * @param o Das zu vergleichende Objekt
     * 
     * @return True, wenn es gleich ist, sonst False
     */
    public boolean equalsElement(Object o){
        // node must not be null.
        if(node.equals(o)) return true;
        else return false;
    }

    /**
     * Prueft, ob der abgebildete Knoten des Baumes sich unter den Kindern befindet.
     * 
     * @param o Das Element
     * 
     * @return True, wenn es in den Kind-Elementen steht, sonst False
     */
    public boolean containsChildElement(Object o){
        for(int i = 0;i < childs.size();i++){
            if(((TreeNodeDefinition)childs.get(i)).equalsElement(o)){
                return true;
            }
        }
        return false;
    }

    /**
     * Vergleiche diesen Knoten mit einem anderen Knoten samt Kind-Elementen.
     * 
     * @param treeNode Der andere Knoten
     * 
     * @return True, wenn der Knoten, somit der Unterbaum gleich ist, sonst False
     */
    public boolean equals(TreeNodeDefinition treeNode){
        // The parameter is TreeNodeDefinition, so this overloads Object.equals and is not reached
        // through an Object reference, including by collection methods.
        if(!node.equals(treeNode.getNodeElement())) return false;
        if(treeNode.getCountChild() != childs.size()) return false;
        // Each child is compared as a subtree with the other node's child of the same element, so
        // the order of the children does not matter.
        for(int i = 0;i < childs.size();i++){
            TreeNodeDefinition child = (TreeNodeDefinition)childs.get(i);
            TreeNodeDefinition other = treeNode.getChildren(child.getNodeElement());
            if(other == null || !child.equals(other)) return false;
        }
        return true;
    }

}
