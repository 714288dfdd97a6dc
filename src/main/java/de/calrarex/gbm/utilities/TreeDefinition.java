package de.calrarex.gbm.utilities;

import java.util.ArrayList;

/**
 * Beschreibung der allgemeinen Baum-Struktur.
 */
public class TreeDefinition {

    protected TreeNodeDefinition root = null;

    /**
     * Erzeuge einen neuen Baum.
     */
    public TreeDefinition(){}

    /**
     * Erzeuge einen neuen Baum.
     * 
     * @param treeNode Die Wurzel des neuen Baumes
     */
    public TreeDefinition(TreeNodeDefinition treeNode){
        this.root = treeNode;
    }

    /**
     * Erzeuge einen Baum aus einer Liste von Pfaden. Jeder Pfad ist eine ArrayList von Elementen,
     * beginnend unterhalb der Wurzel. Gleiche Anfaenge der Pfade werden zu gemeinsamen Knoten zusammengefuehrt.
     * 
     * @param sortedElementList Liste von ArrayLists mit den Elementen der einzelnen Pfade
     */
    public TreeDefinition(ArrayList sortedElementList){
        // The root is always created, even for null or empty input, with "/" as both element and
        // label.
        this.root =new  TreeNodeDefinition(true, "/","/");
        if(sortedElementList == null || sortedElementList.size()<=0) return;
        int rows = sortedElementList.size();
        for(int i = 0; i<rows;i++){
            // generateArm removes the elements it inserts, so the caller's path lists are empty
            // afterwards.
            generateArm(root, (ArrayList)sortedElementList.get(i));	
        }
    }
    
    public TreeDefinition(ArrayList allNodeElements, ArrayList relationShips){
    
    	this.root = new TreeNodeDefinition(true, "/", "/");
    }
    
    /**
     * Erstelle rekursiv einen Pfad ab dem gegebenen Knoten. Vorhandene Kind-Knoten werden wiederverwendet,
     * die eingetragenen Elemente werden dabei aus "armElements" entfernt.
     * 
     * @param rootElement Das aktuelle Element im Pfadverlauf
     * @param armElements Die Elemente, die im Arm eingetragen werden sollen
     */
    public void generateArm(TreeNodeDefinition rootElement, ArrayList armElements){
        // A path ends at its first null element; the elements after it are not inserted.
        if(armElements == null || armElements.size() <= 0 || armElements.get(0)==null) return;
        TreeNodeDefinition temp;
        // An existing child with an equal element is reused, so [a, b] and [a, c] give one node a
        // with children b and c.
        if(rootElement.containsChildElement(armElements.get(0))){
            temp = rootElement.getChildren(armElements.get(0));
        }else{
            temp = rootElement.addChildren(armElements.get(0));
        }
        // The first element is removed before recursing; the recursion depth equals the path
        // length.
        armElements.remove(0);
        this.generateArm(temp, armElements);
        
    }

    /**
     * Returniere den Baum.
     * 
     * @return Der Baum
     */
    public TreeNodeDefinition getTree(){
        return root;
    }
}
