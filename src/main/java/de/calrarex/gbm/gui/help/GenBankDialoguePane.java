/*
 * Collects the application's pop-up messages as methods that each compose a text and show it with
 * JOptionPane.showMessageDialog, using this panel as the parent component. Several messages change
 * with a boolean result flag. The three-argument-title calls set an error or information message
 * type, while the two-argument calls use the default title and type.
 */
package de.calrarex.gbm.gui.help;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class GenBankDialoguePane extends JPanel {
	
	/* Klasse, die verschiedene Boxen (Pop-Up-Fenster) erstellt.
	 * 
	 */
	
	
	public void showPrimaryAboutBox(){
		
		String helpText = "Program   : GenBank Object Management\n" +
				"Version    : 0.5 (20.02.2004)\n" +
				"Author     : J. Doe\n" +
				"Company : Example Academy\n" +
				"                  Sample Institute of Life Sciences\n" +
				"                  http://www.sample-institute.example\n" +
				"\n" +
				"The program is published under the GNU software license.\n" +
				"\n";
		// The two-argument form shows the text with the default dialog title and message type.
		JOptionPane.showMessageDialog(this,helpText);
	}
	
	public void showNotImplementedBox() {
		String helpText	= "This function is currently under construction!\n     " +
						"Thank you for your understanding";
		
		JOptionPane.showMessageDialog(this,helpText);
		
	}
	
	public void showStatusGenBankImportBox (boolean status, String error) {
		
		String statusText = "Your Genebank file has been imported\n";
		// On success only the word is appended; on failure the given error text follows after a
		// blank line, so a null error shows as the text "null".
		if(status)	statusText += "            successfully";
		else		statusText += "            failed\n\n" + error;
		
		JOptionPane.showMessageDialog(this,statusText);
		
	}
	
	public void showNoRowSelectedBox() {
		
		String errorText = "   No GeneBank sequence can be viewed,\n" +
						"because no GeneBank Object is selected!\n\n" +
						" Please select one and try again.\n\n";
		
		JOptionPane.showMessageDialog(
			this, errorText, "No Object selected",
			JOptionPane.ERROR_MESSAGE);
		
	}
	
	public void showExportStatus(String exportName,boolean status) {
		
		String statusText = "Your data has been exported\n";
		if(status)	statusText += "       successfully";
		else		statusText += "         failed";
		
		// exportName becomes the dialog title, so each kind of export labels its own result box.
		JOptionPane.showMessageDialog(
			this,statusText,exportName,
			JOptionPane.INFORMATION_MESSAGE);
	}
	
	public void showGenBankObjectSequence(String sequenceInfo) {
		
		
		// The caller's text is shown unchanged as the message, so line breaks in it appear in the
		// dialog.
		JOptionPane.showMessageDialog(
			this,sequenceInfo, "GeneBank Object Sequence",
			JOptionPane.INFORMATION_MESSAGE);
		
	}
	
	public void showDeleteMessage(boolean status) {
		
		String infoText = "The selected GenBank entries has ";
		// For a false status "not " is inserted, giving "The selected GenBank entries has not been
		// deleted successfully."
		if (!status)
			infoText+= "not ";
		infoText+= "been deleted successfully.";
		JOptionPane.showMessageDialog(
			this,infoText,
			"GeneBank Object Deletion",
			JOptionPane.INFORMATION_MESSAGE);
	}
	
	public void showNoConnectionAvailableBox() {
		String infoText = "        A database connection could not be established.\n" +
						"Please, run to your DBA and tell him that you need help" +
						" immediately ;-)\n\n";
		JOptionPane.showMessageDialog(
			this,infoText,
			"Database Connection Failure",
			JOptionPane.ERROR_MESSAGE);
		
	}
	
	public void showNoPropertyFileAvailableBox() {
		String infoText = "The propterty file could not be found.\n" +
						"Please, make sure that the file ./gbm.conf is available\n\n";
		JOptionPane.showMessageDialog(
			this,infoText,
			"Property File Failure",
			JOptionPane.ERROR_MESSAGE);
		
	}
}
