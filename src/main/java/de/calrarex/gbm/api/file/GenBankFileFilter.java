package de.calrarex.gbm.api.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
* Implements to file filter to get just the *.cgi (GenBank ) files from the fileDialogue
*/
public class GenBankFileFilter extends FileFilter
{
    /**
    *@return true if the filter matches the file
    *        false if the filter not matches the file
    */
    public boolean accept(File f)
    {
        // Directories are accepted so the chooser can still navigate into them. The extension
        // match ignores case.
        return (f.getName().toLowerCase().endsWith(".cgi") || f.isDirectory());
    }
    /*
    * return the description
    */
    public String getDescription()
    {
        return "GeneBank File (*.cgi)";
    }
}
