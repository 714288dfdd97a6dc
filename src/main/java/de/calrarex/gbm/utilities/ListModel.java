package de.calrarex.gbm.utilities;

import java.util.ArrayList;
import java.util.Collection;

import javax.swing.AbstractListModel;

/**
 * Definition des ListModels -> erweitert "AbstractListModel" und kann entsprechend in Listen die Daten anzeigen.
 * 
 * @see javax.swing.AbstractListModel
 * @see javax.swing.JList
 */
public class ListModel extends AbstractListModel{
    /**
     * Holds the model's entries. The second constructor keeps the caller's list rather than a
     * copy, so changes made to that list elsewhere send no event.
     */
    private ArrayList data;

    /**
     * Erzeuge eine neues, leeres ListModel.
     */
    public ListModel(){
        data = new ArrayList();
    }

    /**
     * Erzeuge eine neues ListModel und Initialisiere es mit den uebergebenen Daten.
     * 
     * @param data Die Daten
     */
    public ListModel(ArrayList data){
        this.data = data;
    }

    /**
     * Returniere Element an der Stelle "index".
     * 
     * @param index Der Index
     * 
     * @return Das Element
     * 
     * @see javax.swing.AbstractListModel#getElementAt(int)
     */
    public Object getElementAt(int index) throws ArrayIndexOutOfBoundsException{
        return data.get(index);
    }

    /**
     * Returniere die Groesse des Models.
     * 
     * @return Die Gosse des Models
     * 
     * @see javax.swing.AbstractListModel#getSize()
     */
    public int getSize(){
        return data.size();
    }

    // update data of the model
    /**
     * Fuege dem Model ein Element hinzu. Es wird an das Ende der Liste angefuegt.
     * 
     * @param element Das Element
     */
    public void add(Object element){
        data.add(element);
        // The appended element is always last, so the interval is one index, for example 3..3
        // after adding to a list of three.
        fireIntervalAdded(this, data.size() - 1, data.size() - 1);
    }

    /**
     * Fuege dem Model an die Posiotn "index" ein Element hinzu.
     * 
     * @param index Die Position
     * @param element Das Element
     * 
     * @throws ArrayIndexOutOfBoundsException
     */
    public void add(int index, Object element) throws ArrayIndexOutOfBoundsException{
        data.add(index, element);
        // Elements from index onward move up by one; listeners are told of a single insertion at
        // index.
        fireIntervalAdded(this, index, index);
    }

    /**
     * Fuege dem Model eine Liste von Daten (als Collection) an.
     * 
     * @param c Die Liste mit Daten
     * 
     * @throws NullPointerException
     * @throws ArrayIndexOutOfBoundsException
     */
    public void addAll(Collection c) throws NullPointerException, ArrayIndexOutOfBoundsException{
        data.addAll(c);
        // The start is worked out after addAll, from the grown size. Example: 4 entries plus 3
        // gives size 7, so the interval is 4..6. An empty collection adds nothing and sends no
        // event.
        if (c.size() > 0)
            fireIntervalAdded(this, data.size() - c.size(), data.size() - 1);
    }

    /**
     * Fuege dem Model eine Liste von Daten (als Collection) an Position "index" an.
     * 
     * @param index Der Index
     * @param c Die Liste mit Daten
     * 
     * @throws NullPointerException
     * @throws ArrayIndexOutOfBoundsException
     */
    public void addAll(int index, Collection c) throws NullPointerException, ArrayIndexOutOfBoundsException{
        data.addAll(index, c);
        // The interval covers the inserted block, for example index 2 with three elements gives
        // 2..4. An empty collection sends no event.
        if (c.size() > 0)
            fireIntervalAdded(this, index, index + c.size() - 1);
    }

    /**
     * Entferne das Element an Position "index".
     * 
     * @param index Der Index
     * 
     * @return returniere das Objekt im Model an der Stelle "index"
     * 
     * @throws ArrayIndexOutOfBoundsException
     */
    public Object remove(int index) throws ArrayIndexOutOfBoundsException{
        // The element is removed before the event, so listeners already see the smaller size.
        Object temp = data.remove(index);
        fireIntervalRemoved(this, index, index);
        return temp;
    }

    /** Entferne alle Daten des Models. */
    public void removeAll(){
        // The last index has to be read before clear, since size is 0 afterwards. Example: 5
        // entries give 0..4. An empty model sends no event.
        int temp = data.size() - 1;
        data.clear();
        if (temp >= 0)
            fireIntervalRemoved(this, 0, temp);
    }

    /**
     * Ersetze die Daten an der Stelle "index".
     * 
     * @param index Die Stelle
     * @param element Das Objekt
     * 
     * @throws ArrayIndexOutOfBoundsException
     */
    public void replace(int index, Object element) throws ArrayIndexOutOfBoundsException{
        data.set(index, element);
        // set keeps the size unchanged, so this is a contents change, not a remove and add.
        fireContentsChanged(this, index, index);
    }

    /**
     * Ersetze alle Daten durch die Liste (Collection).
     * 
     * @param c Die Liste mit Daten
     * 
     * @throws NullPointerException
     * @throws ArrayIndexOutOfBoundsException
     */
    public void replaceAll(Collection c) throws NullPointerException, ArrayIndexOutOfBoundsException{ // new 'c' will be trated as a replacer for old 'data'
        int temp = data.size() - 1;
        // Fires the removal only when there were entries, so no removal event with end index -1 is
        // sent.
        if (temp >= 0){
            data.clear();
            fireIntervalRemoved(this, 0, temp);
        }
        data.addAll(c);
        // Listeners get two events, and between them the model is empty. Nothing added sends no
        // add event.
        if (data.size() > 0)
            fireIntervalAdded(this, 0, data.size() - 1);
    }

    /**
     * Ueberpruefe, ob das Model ein Element "element" enthaelt.
     * 
     * @param element Das Objekt
     * 
     * @return True, wenn es enthalte ist, sonst False
     */
    public boolean contains(Object element){
        // Matching uses equals, not identity.
        return data.contains(element);
    }
}
