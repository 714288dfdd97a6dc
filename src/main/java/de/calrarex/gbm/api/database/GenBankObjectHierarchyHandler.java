/*
 * Maintains paths stored level by level in the hierarchy table, one value per level_N column, and
 * their links to records in gbo_hierarchy. A path is an ArrayList whose element i goes to
 * level_(i+1). existsHierarchy and getHierarchyId match a path exactly, so a caller can check for
 * a path, insert it if absent and then look up its id for insertGenBankObjectHierarchyAssociation.
 */
package de.calrarex.gbm.api.database;

import java.sql.Connection;
import java.util.ArrayList;

public class GenBankObjectHierarchyHandler extends DatabaseHandler {

	public GenBankObjectHierarchyHandler(Connection geneDbCon) {
		super(geneDbCon);
	}

	/**
	 * Builds one column and one placeholder per level, so three levels give insert into hierarchy
	 * (level_1, level_2, level_3) values (? , ?, ?). The list must not be empty.
	 */
	public boolean insertGenBankObjectHierarchy(ArrayList genBankObjectHierarchy) {
		
		String sqlQuery = "insert into hierarchy (level_1";
		ArrayList parameters = new ArrayList();
			
		for (int i = 1; i < genBankObjectHierarchy.size(); i++) {
			sqlQuery += new StringBuffer().
				append(", level_").
				append(i + 1).toString();
		}
		
		sqlQuery += ") values (? ";
		parameters.add(genBankObjectHierarchy.get(0));
		
		for (int i = 1; i < genBankObjectHierarchy.size(); i++) {
			sqlQuery += ", ?";
			parameters.add(genBankObjectHierarchy.get(i));
		}

		sqlQuery += ")";

		return super.executeDmlStatement(sqlQuery, parameters);
	}
	
	/**
	 * The hierarchy id is written into the SQL text as a number while the accession is bound;
	 * load_timestamp comes from now().
	 */
	public boolean insertGenBankObjectHierarchyAssociation(String accession, int hierarchyId) {
		
		String sqlQuery = new StringBuffer().
			append("insert into gbo_hierarchy ").
			append("(accession_id, hierarchy_id, load_timestamp) ").
			append("values (?, ").
			append(hierarchyId).
			append(", now())").toString();

		ArrayList parameters = new ArrayList();
		parameters.add(accession);
		
		return super.executeDmlStatement(sqlQuery, parameters);
	}
	
	/**
	 * Removes only the link; the hierarchy row and the gb_object row stay.
	 */
	public boolean deleteGenBankObjectHierarchyAssociation(String accession, int hierarchyId) {
		
		String sqlQuery = new StringBuffer().
			append("delete from gbo_hierarchy where  accession_id = ? ").
			append("and    hierarchy_id = ").
			append(hierarchyId).toString();

		ArrayList parameters = new ArrayList();
		parameters.add(accession);

		return super.executeDmlStatement(sqlQuery, parameters);
	}

	public boolean existsHierarchy(ArrayList genBankObjectHierarchy) {
		
		String sqlQuery = new StringBuffer().
			append("select *").
			append(" from   hierarchy").
			append(" where level_1 = ? ").toString();
		ArrayList parameters = new ArrayList();
		parameters.add(genBankObjectHierarchy.get(0));
	
		// The given levels are compared and the next level must be empty, so a shorter path does
		// not match rows that continue below it.
		for (int i = 1; i < genBankObjectHierarchy.size(); i++) {
			sqlQuery += new StringBuffer().
				append("and level_").
				append(i + 1).
				append(" = ? ").toString();
			parameters.add(genBankObjectHierarchy.get(i));
		}
		// For two levels the query ends with where level_1 = ? and level_2 = ? and level_3 is
		// null. A 30-level path gets no is-null test.
		if (genBankObjectHierarchy.size() < 30) {
			sqlQuery += "and level_" + (genBankObjectHierarchy.size() + 1) + " is null ";
		}

		ArrayList result = super.getStatementData(sqlQuery, parameters);
		if (result != null && result.size() > 0) {
			return true;
		}
		else {
			return false;
		}
	}

	public boolean existsGenBankObjectHierarchyAssociation(String accession, int hierarchyId) {
		
		String sqlQuery = new StringBuffer().
			append("select *").
			append(" from   gbo_hierarchy").
			append(" where  accession_id = ? ").
			append("and    hierarchy_id = ").
			append(hierarchyId).toString();

		ArrayList parameters = new ArrayList();
		parameters.add(accession);
		
		ArrayList result = super.getStatementData(sqlQuery, parameters);
		if (result != null && result.size() > 0) {
			return true;
		}
		else {
			return false;
		}
	}
	
	/**
	 * Uses the same exact-match conditions as existsHierarchy and reads the first column of the
	 * first row as an Integer.
	 */
	public int getHierarchyId(ArrayList genBankObjectHierarchy) {

		String sqlQuery = new StringBuffer().
			append("select hierarchy_id").
			append(" from   hierarchy").
			append(" where level_1 = ? ").toString();
		ArrayList parameters = new ArrayList();
		parameters.add(genBankObjectHierarchy.get(0));
	
		for (int i = 1; i < genBankObjectHierarchy.size(); i++) {
			sqlQuery += new StringBuffer().
				append("and level_").
				append(i + 1).
				append(" = ? ").toString();
			parameters.add(genBankObjectHierarchy.get(i));
		}
		if (genBankObjectHierarchy.size() < 30) {
			sqlQuery += "and level_" + (genBankObjectHierarchy.size() + 1) + " is null ";
		}
		
		// Takes hierarchy_id of the row holding exactly this path. With no match, get(0) throws,
		// so check existsHierarchy first.
		return (Integer) ((ArrayList) super.getStatementData(sqlQuery, parameters).get(0)).get(0);
	}

	/**
	 * Returns one row per record-to-path link with 31 values: level_1 through level_30, then the
	 * accession. The loop runs 29 times to add level_2 through level_30.
	 */
	public ArrayList getGenBankObjectHierarchy() {
		
		String sqlQuery = "select level_1";
			
		for (int i = 0; i < 29; i++) {
			sqlQuery += new StringBuffer().
				append(", level_").
				append(i + 2).toString();
		}
		
		sqlQuery += ", a.accession_id from  gb_object a, gbo_hierarchy b, hierarchy c " +
					"where a.accession_id=b.accession_id and " +
					"  b.hierarchy_id=c.hierarchy_id";
		
		return super.getStatementData(sqlQuery);
	}
}
