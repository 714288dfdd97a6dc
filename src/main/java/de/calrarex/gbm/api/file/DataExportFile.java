package de.calrarex.gbm.api.file;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * This class exports data into a file on the disc.
 */
public class DataExportFile extends FileHandler {

/**
 * Variable declaration
 */
   private boolean success = true;


   /**
    * Constructor. Creates a new export file.
    * @param path     Path for the file which should be created.
    * @param fileName File name for the file which should be created.
    */
   public DataExportFile( String path, String fileName ) {
      // Only the location is stored; nothing is opened until openOutputFile or openInputFile is
      // called.
      super.setPath( path );
      super.setFileName( fileName );

   } // end: DataExportFile(String, String)


   /**
    * Open export file.
    * @return TRUE: Operation finished successful, otherwise FALSE.
    */
   public boolean openOutputFile() {
      return super.createOutputFile();

   } // end: openOutputFile()


   /**
    * Open import file.
    * @return TRUE: Operation finished successful, otherwise FALSE.
    */
   public boolean openInputFile() {
      return super.createInputFile();


   } // end: openInputFile()


   /**
    * Checks if import file exists.
    * @return TRUE: File exists, otherwise FALSE.
    */
   public boolean isFileExist() {
      return super.isFileExist();

   } // end: isFileExist()


   /**
    * Write titles into export file.
    * @param title     Array list of titles.
    * @param separator Token which separates every title.
    */
   public void writeTitle( ArrayList title, String separator ) {
      // A NULL or empty title list writes nothing, not even an empty line. The separator goes only
      // between titles, never after the last.
      if( title != null && title.size() > 0 ) {
         StringBuffer line = new StringBuffer();
         for( int i = 0; i < title.size(); i++ ) {
            line.append( title.get( i ) );
            if( i < title.size() - 1 ) {
               line.append( separator );
            }
         }
         fileWriterHandler.println( line );
      }

   } // end: writeTitle(ArrayList, String)


   /**
    * Write data from matrix into export file.
    * @param matrix    Array list of tupels.
    * @param separator Token which separates every data field.
    */
   public void writeMatrix( ArrayList matrix, String separator ) {
      // Each inner list becomes one line, and rows may differ in length. Values are appended as
      // objects, so a null field is written as "null".
      if( matrix != null && matrix.size() > 0 ) {
         for( int i = 0; i < matrix.size(); i++ ) {
            StringBuffer line = new StringBuffer();
            for( int j = 0; j < ( ( ArrayList )matrix.get( i ) ).size(); j++ ) {
               line.append( ( ( ArrayList )matrix.get( i ) ).get( j ) );
               if( j < ( ( ArrayList )matrix.get( i ) ).size() - 1 ) {
                  line.append( separator );
               }
            }
            fileWriterHandler.println( line );
         }
      }

   } // end: writeMatrix(ArrayList, String)


   /**
    * Write data from transposed matrix into export file.
    * @param matrix    Array list of tupels.
    * @param separator Token which separates every data field.
    */
   public void writeTransposeMatrix( ArrayList matrix, String separator ) {
      if( matrix != null && matrix.size() > 0 ) {
         // The number of output lines is the length of the first row. Every other row must be at
         // least that long, or IndexOutOfBoundsException is thrown.
         for( int i = 0; i < ( ( ArrayList )matrix.get( 0 ) ).size(); i++ ) {
            StringBuffer line = new StringBuffer();
            for( int j = 0; j < matrix.size(); j++ ) {
               line.append( ( ( ArrayList )matrix.get( j ) ).get( i ) );
               if( j < matrix.size() - 1 ) {
                  line.append( separator );
               }
            }
            fileWriterHandler.println( line );
         }
      }

   } // end: writeTransposeMatrix(ArrayList, String)


   /**
    * Transpose a matrix.<br>
    * Columns are switched with rows from the original matrix.
    * @param  matrix Array list of tupels.
    * @return        Transposed matrix, empty if the given matrix is NULL or empty.
    */
   public ArrayList transposeMatrix( ArrayList matrix ) {
      ArrayList transposedMatrix = new ArrayList();
      if( matrix != null && matrix.size() > 0 ) {
         // Same rule: the first row decides the column count, and shorter later rows throw
         // IndexOutOfBoundsException.
         for( int i = 0; i < ( ( ArrayList )matrix.get( 0 ) ).size(); i++ ) {
            ArrayList tupel = new ArrayList();
            for( int j = 0; j < matrix.size(); j++ ) {
               tupel.add( ( ( ArrayList )matrix.get( j ) ).get( i ) );
            }
            transposedMatrix.add( tupel );
         }
      }
      return transposedMatrix;

   } // end: transposeMatrix(ArrayList)


   /**
    * Read data from import file.<br>
    * Only one column will be read.
    * @param  column    Column index which should be read.
    * @param  separator Token which separates every data field.
    * @return           Buffer which contains searched column, each value followed by the separator,
    *                   or NULL if reading fails.
    */
   public StringBuffer readColumn( int column, String separator ) {
      StringBuffer sb = new StringBuffer();
      try{
         this.openInputFile();
         String inputLine;
         while( ( inputLine = fileReaderHandler.readLine() ) != null ) {
            // Columns are zero-based. StringTokenizer treats each character of the separator as a
            // delimiter and skips empty fields, so later columns shift left. Lines with too few
            // columns add nothing, and every value is followed by the separator, including the
            // last.
            StringTokenizer token = new StringTokenizer( inputLine, separator );
            for( int i = 0; i < column && token.hasMoreTokens(); i++ ) {
               token.nextToken();
            }
            if( token.hasMoreTokens() ) {
               sb.append( token.nextToken() ).append( separator );
            }
         } // end: while( (inputLine=fileReaderHandler.readLine())!=null )
         this.closeInputFile();
      }catch( IOException e ) {
         System.out.println( "DataExportFile.readColumn(): " + e );
         sb = null;
      }
      return sb;

   } // end: readColumn(int, String)


   /**
    * Read data from a column range of import file.
    * @param  startColumn Column start index (note: start column will be <b>included</b>).
    * @param  endColumn   Column end range index (note: end column will <b>not</b> be included).
    * @param  separator   Token which separates every data field.
    * @return             Array list of tupels with the column range.<br>
    *                     Begin of every tupel is equal to the given start index.
    *                     NULL if reading fails.
    */
   public ArrayList readColumns( int startColumn, int endColumn, String separator ) {
      ArrayList list = new ArrayList();
      try{
         this.openInputFile();
         String inputLine;
         while( ( inputLine = fileReaderHandler.readLine() ) != null ) {
            StringTokenizer token = new StringTokenizer( inputLine, separator );
            // Every line adds one tupel, even an empty or short one, so the list has one tupel per
            // input line.
            ArrayList tupel = new ArrayList();
            for( int i = 0; i < startColumn && token.hasMoreTokens(); i++ ) {
               token.nextToken();
            }
            for( int i = startColumn; i < endColumn && token.hasMoreTokens(); i++ ) {
               tupel.add( token.nextToken() );
            }
            list.add( tupel );
         } // end: while( (inputLine=fileReaderHandler.readLine())!=null )
         this.closeInputFile();
      }catch( IOException e ) {
         System.out.println( "DataExportFile.readColumn(): " + e );
         list = null;
      }
      return list;

   } // end: readColumns(int, int, String)


   /**
    * Count the maximum number of tab separated columns in import file.
    * @return Maximum number of columns, or zero if the file does not exist or cannot be opened.
    */
   public int getMaxColumnCount() {
      System.gc();
      int maxColumn = 0;
      if( this.isFileExist() && this.createInputFile() ) {
         try{
            String inputLine;
            while( ( inputLine = fileReaderHandler.readLine() ) != null ) {
               // Only tabs count as delimiters, and runs of tabs count as one, so empty fields are
               // not counted.
               StringTokenizer token = new StringTokenizer( inputLine, "\t" );
               int temp = token.countTokens();
               if( temp > maxColumn ) {
                  maxColumn = temp;
               }
            } // end: while( ( inputLine = fileReaderHandler.readLine() ) != null )
            this.closeInputFile();
         }catch( IOException e ) {
            System.out.println( "FileTransposer.getMaxColumnCount(): " + e );
         }
         this.closeInputFile();
         return maxColumn;
      }
      return 0;

   } // end: getMaxColumnCount()


   /**
    * Close export file and zip it.
    * @return TRUE: Operation finished successful, otherwise FALSE.
    */
   public boolean closeZipExportFile() {
      // Only files larger than 300 are zipped first; smaller ones are simply removed. When the
      // zip fails, the plain output file is kept and FALSE is returned.
      super.closeOutputFile();

      //If file is larger than 0.3 kB then zip the output file.
      //The output file is deleted afterwards, unless the zip failed.
      if( super.getFileSize() > 300 ) {
         success &= super.zipFile();
      }
      if( success ) {
         success = super.deleteFile();
      }
      return success;

   } // end: closeZipExportFile()


   /**
    * Close export file.
    * @return TRUE: Operation finished successful, otherwise FALSE.
    */
   public boolean closeExportFile() {
      // Files smaller than 300 are deleted; a file of exactly 300 is kept.
      super.closeOutputFile();

      //If file is smaller than 0.3 kB delete the file
      //else leave the file unchanged
      if( super.getFileSize() < 300 ) {
         success = super.deleteFile();
      }
      return success;

   } // end: closeExportFile()


   public void closeInputFile() {
      super.closeInputFile();

   } // end: closeInputFile()
}
