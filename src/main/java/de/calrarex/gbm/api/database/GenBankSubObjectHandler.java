package de.calrarex.gbm.api.database;

import de.calrarex.gbm.logistics.GenBankFeature;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

/**
 * This class handles data with the gb_subobject table.
 * (gb_subobject: Secondary data level. One or more sub-objects is/are referred to an unique accession.)
 */
public class GenBankSubObjectHandler extends DatabaseHandler {

   //==============================================================================================
   //                                          Constructor

   /**
    * Constructor: Creates an object which works on the given gene database connection.
    *
    * @param  geneDbCon  Connection handler for the gene database.
    */
   public GenBankSubObjectHandler( Connection geneDbCon ) {
      super(geneDbCon);
   }


   //===============================================================================================
   //                                       Class methods

   /**
    * Inserts a tupel which contains sub-object data (sub-object: feature).
    *
    * @param  accession    Accession of the sub-object which should be inserted.
    * @param  startPos     Start position of the sub-object which should be inserted.
    * @param  endPos       End position of the sub-object which should be inserted.
    * @param  type         Type of the sub-object which should be inserted.
    * @param  geneProdukt  Gene product of the sub-object which should be inserted.
    * @param  strandType   Strandtype of the sub-object which should be inserted.
    * @param  translation  Translation of the sub-object which should be inserted.
    * @return              TRUE: Insert finished successful, otherwise FALSE.
    */
   public boolean insertGenBankSubObject( String accession, String startPos, String endPos, String type, String geneProdukt, String strandType, String translation ) {
      // Start, end and strand arrive as strings and are bound with Types.INTEGER, so the JDBC
      // driver converts them. A conversion or insert failure is printed and reported as FALSE.
      // load_timestamp is taken from the database clock by now().
      String sqlQuery = "insert into gb_subobject (accession_id, start_position, end_position, type, " +
                        "product, strandtype, translation, load_timestamp) values (?, ?, ?, ?, ?, ?, ?, now())";
      PreparedStatement pstmt = super.prepareStatement( sqlQuery );
      try{
         pstmt.setString(1, accession);
         pstmt.setObject(2, startPos, Types.INTEGER);
         pstmt.setObject(3, endPos, Types.INTEGER);
         pstmt.setString(4, type);
         pstmt.setString(5, geneProdukt);
         pstmt.setObject(6, strandType, Types.INTEGER);
         pstmt.setString(7, translation);
         // TRUE means only that no SQLException was thrown; the update count is not inspected
         // here.
         pstmt.executeUpdate();
         return true;
      }catch( SQLException e ){
         System.err.println( "PreparedStatement: " + e );
         return false;
      }

   } // end: insertGenBankSubObject(String, String, String, String, String, String, String)


   /**
    * Inserts multiple tupel which contain sub-object data.
    *
    * @param  gbFeatureList  List with genbank features.
    * @return                TRUE: Insert finished successful, otherwise FALSE.
    */
   public boolean insertGenBankSubObject( ArrayList gbFeatureList ) {
      // An empty list runs no insert and returns TRUE.
      boolean status = true;
      String sqlQuery = "insert into gb_subobject (accession_id, start_position, end_position, type, " +
                        "product, strandtype, translation, load_timestamp) values (?, ?, ?, ?, ?, ?, ?, now())";
      PreparedStatement pstmt = super.prepareStatement( sqlQuery );
      try{
         // One prepared statement serves every feature; each pass overwrites all seven parameters.
         // If a feature reports zero inserted rows, status becomes FALSE but the remaining
         // features are still inserted. The first SQLException ends the loop, and rows already
         // inserted are not removed here.
         for (int i=0; i < gbFeatureList.size(); i++){
            // Every element must be a GenBankFeature; any other type throws ClassCastException,
            // which the SQLException handler does not catch.
            pstmt.setString(1, ((GenBankFeature) gbFeatureList.get(i)).getAccession());
            pstmt.setInt(2, ((GenBankFeature) gbFeatureList.get(i)).getStartPosition());
            pstmt.setInt(3, ((GenBankFeature) gbFeatureList.get(i)).getEndPosition());
            pstmt.setString(4, ((GenBankFeature) gbFeatureList.get(i)).getType());
            pstmt.setString(5, ((GenBankFeature) gbFeatureList.get(i)).getProduct());
            pstmt.setInt(6, ((GenBankFeature) gbFeatureList.get(i)).getStrandType());
            pstmt.setString(7, ((GenBankFeature) gbFeatureList.get(i)).getTranslation());
            status &= pstmt.executeUpdate() > 0;
         } // end: for (int i=0; i < gbFeatureList.size(); i++){
      }catch( SQLException e ){
         System.err.println( "PreparedStatement: " + e );
         status = false;
      }
      return status;

   } // end: insertGenBankSubObject(ArrayList)


   /**
    * Deletes all GenBank sub-products which belong to a given accession.
    *
    * @param  accession  Accession of GenBank sub-products which should be deleted.
    * @return            TRUE: Delete finished successful, otherwise FALSE.
    */
   public boolean deleteGenBankSubObject( String accession ) {
      // Returns TRUE even when no row matched the accession.
      String sqlQuery = "delete from gb_subobject where accession_id = ?";
      PreparedStatement pstmt = super.prepareStatement( sqlQuery );
      try{
         pstmt.setString(1, accession);
         pstmt.executeUpdate();
         return true;
      }catch( SQLException e ){
         System.err.println( "PreparedStatement: " + e );
         return false;
      }

   } // end: deleteGenBankSubObject(String)


   /**
    * Get all data from GenBank sub-products which belong to a given accession.
    * Result is ordered by accession and start position.
    *
    * @param  accession  Accession which should be searched for in gb_subobject.
    * @return            List of tupels with GenBank sub-products.<br>
    *                    The list structure looks like this:<br>
    *                    List - [i.e. table]         : Tupel<br>
    *                    Tupel - [i.e. table row]    : Field<br>
    *                    Field - [i.e. table column] : a part of gb_subobject<br>
    *                    (list of tupels is sorted by accession)<br>
    *                    Structure of a tupel is like this:<br>
    *                    (accession,gene_id,type,product,begin_pos,end_pos,sequence,strandtype)
    */
   public ArrayList getGenBankSubObjects( String accession ) {
      // SQL substring is 1-based and takes a length. end-start+1 makes both ends inclusive: start
      // 10, end 12 gives length 3, covering characters 10 to 12 of the gb_object sequence. The
      // inner join drops sub-objects whose accession has no gb_object row.
      String sqlQuery = "select a.accession_id, gene_id, type, product, start_position, end_position, " +
                        "substring(sequence, start_position, end_position-start_position+1), strandtype " +
                        "from   gb_object a, gb_subobject b " +
                        "where  a.accession_id = b.accession_id and    a.accession_id = ? " +
                        "order by a.accession_id, start_position";
      PreparedStatement pstmt = super.prepareStatement( sqlQuery );
      try{
         pstmt.setString(1, accession);
         return getPreparedStatementData( pstmt );
      }catch( SQLException e ){
         System.err.println( "PreparedStatement: " + e );
         return new ArrayList();
      }

   } //end: getGenBankSubObjects(String)


   /**
    * Get all single data (tupels) from GenBank sub-products which belong to a given list of features.<br>
    * Results are in the order of the given list.
    *
    * @param  featureList  List with tupels containing accession_ids, type and start position.<br>
    *                      Structure of the tupels looks like this:<br>
    *                      (accession_id, type, start_position)
    * @return              List of tupels. Every tupel contains one GenBank sub-object.
    */
   public ArrayList getGenBankSubObjects( ArrayList featureList ) {
      // Runs one query per entry. Each entry is a list whose elements 0, 1 and 2 are accession,
      // type and start position. They are read through toString, so any object type works, and the
      // start position is bound as an integer.
      ArrayList result = new ArrayList();
      String sqlQuery = "select a.accession_id, gene_id, type, product, start_position, end_position, " +
                        "substring(sequence, start_position, end_position-start_position+1), strandtype " +
                        "from   gb_object a, gb_subobject b " +
                        "where  a.accession_id = b.accession_id ";
      String filter = "and    a.accession_id = ? " +
                        "and    type = ? " +
                        "and    start_position = ?";
      PreparedStatement pstmt = super.prepareStatement( sqlQuery + filter );
      try{
         for (int i=0; i < featureList.size(); i++){
            String accession = ((ArrayList)featureList.get(i)).get(0).toString();
            String type = ((ArrayList)featureList.get(i)).get(1).toString();
            String startPosition = ((ArrayList)featureList.get(i)).get(2).toString();
            
            pstmt.setString(1, accession);
            pstmt.setString(2, type);
            pstmt.setObject(3, startPosition, Types.INTEGER);
            // Only the first matching row is kept; an entry with no match is skipped.
            ArrayList tupel = getPreparedStatementData( pstmt );
            if (tupel.size() > 0)
               result.add(tupel.get(0));
         }
      }catch( SQLException e ){
         // After an SQLException, the rows collected so far are still returned.
         System.err.println( "PreparedStatement: " + e );
      }
      return result;
      
   } // end getGenBankSubObjects(ArrayList)


   /**
    * Get all single data (tupels) from GenBank sub-products which belong to a given list of accessions.
    * Result is ordered by accession and start position.
    *
    * @param  accessions  List of accessions which should be searched for in gb_subobject.
    * @return             List of tupels with GenBank sub-products.<br>
    *                     The list structure looks like this:<br>
    *                     List - [i.e. table]         : Tupel<br>
    *                     Tupel - [i.e. table row]    : Field<br>
    *                     Field - [i.e. table column] : a part of gb_subobject<br>
    *                     (list of tupels is sorted by accession)<br>
    *                     Structure of a tupel is like this:<br>
    *                     (accession,gene_id,organism,type,product,begin_pos,end_pos,strandtype)
    */
   public ArrayList getGenBankSubObjects( String[] accessions ) {
      // One placeholder per accession, so three accessions give "?, ?, ?". The array must hold at
      // least one element; an empty array throws ArrayIndexOutOfBoundsException when the first
      // parameter is bound.
      String accessionList = "?";
      for (int i=1; i < accessions.length; i++)
         accessionList = accessionList + ", ?";
      
      // Strand is returned as text: negative is complement, positive is normal, and zero or NULL
      // is unknown.
      String sqlQuery = "select a.accession_id, gene_id, organism, type, product, start_position, end_position, " +
                        "case when strandtype<0 then 'complement' when strandtype>0 then 'normal' " +
                        "else 'unknown'end " +
                        "from   gb_object a, gb_subobject b " +
                        "where  a.accession_id = b.accession_id and    a.accession_id in (" + accessionList + ") " +
                        "order by a.accession_id, start_position";
      PreparedStatement pstmt = super.prepareStatement( sqlQuery );
      try{
         pstmt.setString(1, accessions[0]);
         for (int i=1; i < accessions.length; i++)
            pstmt.setString(i+1, accessions[i]);
         return getPreparedStatementData( pstmt );
      }catch( SQLException e ){
         System.err.println( "PreparedStatement: " + e );
         return new ArrayList();
      }

   } // end: getGenBankSubObjects(String[] )
   
   
   /**
    * Get all data from GenBank sub-products.
    * Result is ordered by accession and start position.
    *
    * @return             List of tupels with GenBank sub-products.<br>
    *                     The list structure looks like this:<br>
    *                     List - [i.e. table]         : Tupel<br>
    *                     Tupel - [i.e. table row]    : Field<br>
    *                     Field - [i.e. table column] : a part of gb_subobject<br>
    *                     (list of tupels is sorted by accession)<br>
    *                     Structure of a tupel is like this:<br>
    *                     (accession,gene_id,organism,type,product,begin_pos,end_pos,strandtype)
    */
   public ArrayList getGenBankSubObjects() {
      // 2 lies outside -1..1, so no strand filter is applied; with every other filter NULL, this
      // returns all joined rows.
      return getGenBankSubObjects(null, null, null, null, null, 2);

   } // end: getGenBankSubObjects()

   
   /**
    * Get all single data (tupels) from GenBank sub-products which match the given filters.
    * A filter which is NULL is not applied.
    * Result is ordered by accession and start position.
    *
    * @param  accessions  List of accessions which should be searched for in gb_subobject.
    * @param  organisms   List of organisms which should be searched for in gb_subobject.
    * @param  sequTypes   List of sequence types which should be searched for in gb_subobject.
    * @param  geneProdukt List of gene products which should be searched for in gb_subobject.
    * @param  pathParts   List of hierarchy lines which should be searched for in gb_subobject.
    * @param  strandTypeIdx -1, 0 or 1 filters by this strand type, any other value (e.g. 2) applies no strand filter.
    * @return             List of tupels with GenBank sub-products.<br>
    *                     The list structure looks like this:<br>
    *                     List - [i.e. table]         : Tupel<br>
    *                     Tupel - [i.e. table row]    : Field<br>
    *                     Field - [i.e. table column] : a part of gb_subobject<br>
    *                     (list of tupels is sorted by accession)<br>
    *                     Structure of a tupel is like this:<br>
    *                     (accession,gene_id,organism,type,product,begin_pos,end_pos,strandtype)
    */
   public ArrayList getGenBankSubObjects(String[] accessions, String[] organisms, String[] sequTypes, String[] geneProdukt, String[] pathParts, int strandTypeIdx) {
      // Each non-NULL filter adds an AND group whose values are OR'ed and matched with LIKE, so
      // callers may pass wildcards. Values go into params in the same order their placeholders are
      // appended; that order must stay aligned with the binding loop.
      String sqlQuery = "select a.accession_id, gene_id, organism, type, product, start_position, end_position, " +
                        "case when strandtype<0 then 'complement' when strandtype>0 then 'normal' else 'unknown' end " +
                        "from   gb_object a, gb_subobject b ";
      ArrayList params = new ArrayList();
      if (pathParts != null){
         // The hierarchy tables are joined only when path parts are given. Their join conditions
         // are added with the path filter below.
         sqlQuery += ", gbo_hierarchy c, hierarchy d ";
      }
      sqlQuery += "where  a.accession_id = b.accession_id ";
      // apply filter for accession numbers
      if (accessions != null){
         // A non-NULL but empty array leaves "and ( )" in the query. The database rejects that, so
         // the method returns an empty list.
         sqlQuery += "and (";
         for (int i=0; i < accessions.length; i++){
            sqlQuery += " a.accession_id like ? ";
            params.add(accessions[i]);
            if (i<accessions.length-1)
               sqlQuery += "OR ";
         }
         sqlQuery +=") ";
      }
      // apply filter for organisms
      if (organisms != null){
         sqlQuery += "and (";
         for (int i=0; i < organisms.length; i++){
            sqlQuery += "organism like ? ";
            params.add(organisms[i]);
            if (i<organisms.length-1)
               sqlQuery += "OR ";
         }
         sqlQuery +=") ";
      }
      // apply filter for sequence types
      if (sequTypes != null){
         sqlQuery += "and (";
         for (int i=0; i < sequTypes.length; i++){
            sqlQuery += "type like ? ";
            params.add(sequTypes[i]);
            if (i<sequTypes.length-1)
               sqlQuery += "OR ";
         }
         sqlQuery +=") ";
      }
      // apply filter for gene products
      if (geneProdukt != null){
         sqlQuery += "and (";
         for (int i=0; i < geneProdukt.length; i++){
            sqlQuery += "product like ? ";
            params.add(geneProdukt[i]);
            if (i<geneProdukt.length-1)
               sqlQuery += "OR ";
         }
         sqlQuery +=") ";
      }
      // apply filter for hierarchy names
      if (pathParts != null){
         sqlQuery += "and    a.accession_id=c.accession_id and    c.hierarchy_id=d.hierarchy_id and (";
         // Every path part is tested against each of level_1 to level_30, giving 30 ×
         // pathParts.length placeholders; 2 parts give 60. OR is appended after every pair except
         // the last. A sub-object appears once per hierarchy row that matches.
         for (int i=0; i < 30; i++){
            for (int j=0; j < pathParts.length; j++){
               sqlQuery += "level_" + (i+1) + " like ? ";
               params.add(pathParts[j]);
               if (i<(30-1) || j<(pathParts.length-1))
                  sqlQuery += "OR ";
            }
         }
         sqlQuery +=") ";
      }
      // apply filter for strand type
      if (strandTypeIdx == -1 || strandTypeIdx == 0 || strandTypeIdx == 1){
         // Only -1, 0 or 1 reach the SQL text. The value is written inline rather than bound, so
         // params holds only the string filters.
         sqlQuery += "and    strandtype=" +strandTypeIdx+ " ";
      }

      sqlQuery += "order by a.accession_id, start_position";

      PreparedStatement pstmt = super.prepareStatement( sqlQuery );
      try{
         // Every collected value is bound as a string, in collection order, starting at index 1.
         for (int i=0; i < params.size(); i++)
            pstmt.setString(i+1, (String)params.get(i));
         return getPreparedStatementData( pstmt );
      }catch( SQLException e ){
         System.err.println( "PreparedStatement: " + e );
         return new ArrayList();
      }

   } // end: getGenBankSubObjects(String[], String[], String[], String[], String[], int)


   /**
    * Get all data (proteins) from GenBank sub-products of a given accession.
    * Result is ordered by start position.
    *
    * @param  accession  Accession which should be searched for in gb_subobject.
    * @return            List of tupels with GenBank sub-products.<br>
    *                    The list structure looks like this:<br>
    *                    List - [i.e. table]         : Tupel<br>
    *                    Tupel - [i.e. table row]    : Field<br>
    *                    Field - [i.e. table column] : a part of gb_subobject<br>
    *                    (list of tupels is sorted by start position)<br>
    *                    Structure of a tupel is like this:<br>
    *                    (accession,gene_id,type,product,begin_pos,end_pos,translation,strandtype)
    */
   public ArrayList getGenBankSubObjectProteins( String accession ) {
      // Only sub-objects with a translation are returned. Ordering is by start position alone,
      // since all rows share one accession.
      String sqlQuery = "select a.accession_id, gene_id, type, product, start_position, end_position, " +
                        "translation, strandtype " +
                        "from   gb_object a, gb_subobject b " +
                        "where  a.accession_id = b.accession_id and    a.accession_id = ? " +
                        "and    translation is not null " +
                        "order by start_position";

      PreparedStatement pstmt = super.prepareStatement( sqlQuery );
      try{
         pstmt.setString(1, accession);
         return getPreparedStatementData( pstmt );
      }catch( SQLException e ){
         System.err.println( "PreparedStatement: " + e );
         return new ArrayList();
      }

   } // end: getGenBankSubObjectProteins(String)


   /**
    * Get all single data (proteins) from GenBank sub-products which belong to a given list of features.
    * Results are in the order of the given list; features without translation are skipped.
    *
    * @param  featureList  List with tupels containing accession_ids, type and start position.<br>
    *                      Structure of the tupels looks like this:<br>
    *                      (accession_id, type, start_position)
    * @return              List of tupels. Every tupel contains one GenBank sub-object.
    */
   public ArrayList getGenBankSubObjectProteins( ArrayList featureList ) {
      ArrayList result = new ArrayList();
      String sqlQuery = "select a.accession_id, gene_id, type, product, start_position, end_position, " +
                        "translation, strandtype " +
                        "from   gb_object a, gb_subobject b " +
                        "where  a.accession_id = b.accession_id ";
      String filter = "and    a.accession_id = ? " +
                        "and    type = ? " +
                        "and    start_position = ? " +
                        "and    translation is not null";
      PreparedStatement pstmt = super.prepareStatement( sqlQuery + filter );
      try{
         for (int i=0; i < featureList.size(); i++){
            String accession = ((ArrayList)featureList.get(i)).get(0).toString();
            String type = ((ArrayList)featureList.get(i)).get(1).toString();
            String startPosition = ((ArrayList)featureList.get(i)).get(2).toString();

            pstmt.setString(1, accession);
            pstmt.setString(2, type);
            pstmt.setObject(3, startPosition, Types.INTEGER);
            // As in getGenBankSubObjects(ArrayList), an entry without a match is skipped, and
            // only the first matching row is kept.
            ArrayList tupel = getPreparedStatementData( pstmt );
            if (tupel != null && tupel.size() > 0)
               result.add(tupel.get(0));
         }
      }catch( SQLException e ){
         System.err.println( "PreparedStatement: " + e );
      }
      return result;

   } // end: getGenBankSubObjectProteins( ArrayList )


   /**
    * Executes a bound query and collects its rows as a list of tupels.
    *
    * @param  pstmt  Prepared statement with all parameters set.
    * @return        List of tupels, each tupel holding the column values of one row.
    */
   public ArrayList getPreparedStatementData( PreparedStatement pstmt ) throws SQLException {
      // Each row becomes a list of getObject values in select-list order. The column count is read
      // once from the metadata. The statement itself stays open.
      ArrayList result = new ArrayList();
      ResultSet rs = pstmt.executeQuery();
      int columns = rs.getMetaData().getColumnCount();
      while (rs.next()){
         ArrayList tupel = new ArrayList();
         for (int j=1; j <= columns; j++)
            tupel.add(rs.getObject(j));
         result.add(tupel);
      }
      rs.close();
      return result;
   }


} // end: class GenBankSubObjectHandler
