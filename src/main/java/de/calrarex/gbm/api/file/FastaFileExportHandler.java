package de.calrarex.gbm.api.file;

import java.util.ArrayList;

/**
 * Writes FASTA files. Each create call opens the current file name anew, so setNewFileName is
 * needed between calls to keep earlier files.
 */
public class FastaFileExportHandler extends FileHandler{

   //===============================================================================================
   //                                      Variable declaration
   static final int SEQUENCE_LENGTH = 150;

   // Statics for sequence type.
   static final int DNA_SEQUENCE = 1;
   /**
    * These are the drna codes tested in getComplementSequence.
    */
   static final int RNA_SEQUENCE = 2;


   //==============================================================================================
   //                                          Constructor

   /**
    * Constructor: Creates an object for the given output file.
    *
    * @param  path      Path of the output file.
    * @param  fileName  Name of the output file.
    */
   public FastaFileExportHandler( String path, String fileName ) {
      super.setPath( path );
      super.setFileName( fileName );
   } // end: FastaFileExportHandler( String, String )

   
   public void setNewFileName( String fileName ){
      super.setFileName( fileName );      
   }

   //===============================================================================================
   //                                       Class methods

   /**
    * Create a FASTA file for exporting data.
    * 
    * @param  accession   Accession which should be saved into fasta file.
    * @param  geneId      Gene id which should be saved into fasta file.
    * @param  sequence    Sequence which should be saved into fasta file.
    * @param  shortFormat if true only the accession is written into the header line.
    * @return             is success
    */
   public boolean createFastaFile( String accession, String geneId, String sequence, boolean shortFormat ) {
      if( super.createOutputFile() ) {
         
         if( shortFormat )
            fileWriterHandler.println(">"+accession);
         else
            fileWriterHandler.println(">gi|"+geneId+"|gb|"+accession);
         
         // Splits the sequence into lines of 150 characters: 320 characters give lines of 150, 150
         // and 20. An exact multiple such as 300 gives two full lines and no empty line, and an
         // empty sequence writes only the header.
         for( int i=0; i*SEQUENCE_LENGTH < sequence.length(); i++ ) {
            if( (i+1)*SEQUENCE_LENGTH < sequence.length() )
               fileWriterHandler.println( sequence.subSequence( i*SEQUENCE_LENGTH, (i+1)*SEQUENCE_LENGTH )  );
            else
               fileWriterHandler.println( sequence.substring( i*SEQUENCE_LENGTH, sequence.length() )  );
         }
         super.closeOutputFile();
         return true;
      }
      return false;
      
   } // end: createFastaFile( String, String, String, boolean )


   /**
    * Create a FASTA file for exporting data of several features.
    * 
    * @param  data        List of tupels (accession, gene_id, type, product, start_pos, end_pos, sequence, strandtype).
    * @param  shortFormat if true a short header line is written.
    * @param  mode        For 2 or 4 sequences with strandtype -1 are written reverse complemented.
    * @return             is success
    */
   public boolean createFastaFile( ArrayList data, boolean shortFormat, int mode ) {
      if( super.createOutputFile() ) {
         
         for( int i=0; i < data.size(); i++ ) {
            String accession  = ((ArrayList)data.get(i)).get(0).toString();
            String geneId     = ((ArrayList)data.get(i)).get(1).toString();
            String featureType     = ((ArrayList)data.get(i)).get(2).toString();
            String featureGeneProduct = ((ArrayList)data.get(i)).get(3).toString();
            String startPos   = ((ArrayList)data.get(i)).get(4).toString();
            String endPos     = ((ArrayList)data.get(i)).get(5).toString();
            
            if( shortFormat )
               fileWriterHandler.println(">"+accession+"_"+featureGeneProduct.replaceAll(" ", "_")+"_[" +startPos+ "..." + endPos+"];");
            else
               fileWriterHandler.println(">gi|"+geneId+"|gb|"+accession+"|"+featureType+" "+featureGeneProduct+" ["+startPos+"..."+endPos+"]");

            // Upper case is needed because base replacement matches only upper-case letters. This
            // variant writes the whole sequence on a single line.
            String sequence = ((ArrayList)data.get(i)).get(6).toString().toUpperCase();
            
            // Element 7 must be an Integer when mode is 2 or 4, or the cast throws
            // ClassCastException. Only strand -1 is converted.
            if( (mode == 4 || mode == 2)  && ((Integer)((ArrayList)data.get(i)).get(7)).intValue() == -1 ){
               // getComplementSequence replaces each base, then getReverseSequence reverses the
               // order: "AACG" becomes "TTGC", then "CGTT". Characters other than A, C, G, T and U
               // are dropped, so the result can be shorter than the feature range.
               sequence = getReverseSequence ( getComplementSequence( sequence, DNA_SEQUENCE ) );
            }
            fileWriterHandler.println( sequence );

         }
         super.closeOutputFile();
         return true;
      }
      return false;
      
   } // end: createFastaFile( ArrayList, boolean, int )


   /***********************************************************************************************/
   /*     DESCRIPTION: returns the sequence with its characters in reverse order                  */
   /***********************************************************************************************/
   private String getReverseSequence( String sequence ) {
      char cSequ[]  = sequence.toCharArray();
      StringBuffer resultSequence = new StringBuffer();
      // Walks from the last character down to the first.
      for (int j = cSequ.length; j > 0; j--) {
        resultSequence.append( cSequ[j-1] );
      }
      return resultSequence.toString();
      
   } // end: getReverseSequence( String )


   
   /***********************************************************************************************/
   /*     DESCRIPTION: replaces characters "A","G","C","T","U" complementary to "T","C","G","A","A" */
   /*                  ("A" becomes "U" for rna); other characters are dropped                     */
   /***********************************************************************************************/
   /*    param: sequence (String) dna,rna                                                         */
   /*    return:                 complement dna-sequence / rna-sequence (String)                  */
   /***********************************************************************************************/
   private String getComplementSequence( String sequence, int drna ) {
      char cSequ[]  = sequence.toCharArray();
      StringBuffer resultSequence = new StringBuffer();
      for (int i = 0; i < cSequ.length; i++) {
  
        // Lower-case letters are dropped, and with a drna value other than 1 or 2, 'A' is dropped
        // too.
        if (cSequ[i] == 'A' && drna == DNA_SEQUENCE)      resultSequence.append( 'T' );
        else if (cSequ[i] == 'A' && drna == RNA_SEQUENCE) resultSequence.append( 'U' );
        else if (cSequ[i] == 'C')              resultSequence.append( 'G' );
        else if (cSequ[i] == 'G')              resultSequence.append( 'C' );          
        else if (cSequ[i] == 'T')              resultSequence.append( 'A' );
        else if (cSequ[i] == 'U')              resultSequence.append( 'A' );
      }
      return resultSequence.toString();
      
   } // end: getComplementSequence( String, int )
   
   

} // end: class FastaFileExportHandler
