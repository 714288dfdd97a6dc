/*
 * Reads and writes sequence records in the gb_object table through the parameterized helpers of
 * DatabaseHandler, on a connection passed in at construction. Inserts and updates bind record
 * fields in placeholder order and stamp load_timestamp with the database's now(). Deletes also
 * remove the record's gbo_hierarchy links. The lookups build their SQL from optional filter arrays
 * or a hierarchy level and return rows as lists of column values, or null on an SQL error.
 */
package de.calrarex.gbm.api.database;

import java.sql.Connection;
import java.util.ArrayList;

public class GenBankObjectHandler extends DatabaseHandler {

	public GenBankObjectHandler(Connection geneDbCon) {
		super(geneDbCon);
	}

	/**
	 * Date parts are joined with hyphens and bound as strings, so year 2001, month 05 and day 17
	 * become 2001-05-17. The database must accept that text for create_date and update_date.
	 */
	public boolean insertSingleGenBankObject(String accession, String geneId, String organism, String sequenceDesc, String sequenceType, String sequence, String sequenceCreateYear, String sequenceCreateMonth, String sequenceCreateDay, String sequenceUpdateYear, String sequenceUpdateMonth, String sequenceUpdateDay) {
		
		String sqlQuery = "insert into gb_object " +
				"(accession_id, gene_id, organism, " +
				"sequence_desc, sequence_type, sequence, " +
				"create_date, update_date, load_timestamp) " +
				"values (?, ?, ?, ?, ?, ?, ?, ?, " +
				"now()" +
				")";
		ArrayList parameters = new ArrayList();
		parameters.add(accession);
		parameters.add(geneId);
		parameters.add(organism);
		parameters.add(sequenceDesc);
		parameters.add(sequenceType);
		parameters.add(sequence);
		parameters.add(sequenceCreateYear + "-" + sequenceCreateMonth + "-" + sequenceCreateDay);
		parameters.add(sequenceUpdateYear + "-" + sequenceUpdateMonth + "-" + sequenceUpdateDay);
		return super.executeDmlStatement(sqlQuery, parameters);
	}

	public boolean updateSingleGenBankObject(String accession, String geneId, String organism, String sequenceDesc, String sequenceType, String sequence, String sequenceCreateYear, String sequenceCreateMonth, String sequenceCreateDay, String sequenceUpdateYear, String sequenceUpdateMonth, String sequenceUpdateDay) {
				
		// Parameters follow placeholder order, so accession, used in the where clause, is added
		// last rather than first as it is on insert.
		String sqlQuery = "update gb_object " +
						"set gene_id=?, organism=?, sequence_desc=?, " +
						"sequence_type=?, sequence=?, " +
						"create_date=?," +
						"update_date=?, " +
						"load_timestamp=now() " +
						"where accession_id=?";
		ArrayList parameters = new ArrayList();
		parameters.add(geneId);
		parameters.add(organism);
		parameters.add(sequenceDesc);
		parameters.add(sequenceType);
		parameters.add(sequence);
		parameters.add(sequenceCreateYear + "-" + sequenceCreateMonth + "-" + sequenceCreateDay);
		parameters.add(sequenceUpdateYear + "-" + sequenceUpdateMonth + "-" + sequenceUpdateDay);
		parameters.add(accession);

		return super.executeDmlStatement(sqlQuery, parameters);
	}

	/**
	 * Both deletes share one parameter list. The && stops after a failed first delete, so in that
	 * case the gbo_hierarchy rows stay.
	 */
	public boolean deleteGenBankObject(String accession) {
		
		String deleteGbObject = "delete from gb_object where accession_id = ?";
		
		String deleteGbObjectHierarchy = "delete from gbo_hierarchy where accession_id = ?";

		ArrayList parameters = new ArrayList();
		parameters.add(accession);

		return (super.executeDmlStatement(deleteGbObject, parameters) &&
				super.executeDmlStatement(deleteGbObjectHierarchy, parameters));
	}
	
	public boolean deleteGenBankObjects(String[] accessions) {
		// Every accession is deleted even after a failed one; true only when all succeeded.
		boolean status = true;
		for (int i = 0; i < accessions.length; i++) {
			status &= deleteGenBankObject(accessions[i]);
		}
		return status;
	}
	
	public boolean existsGenBankObject(String accession) {
		
		String sqlQuery = new StringBuffer().
				append("select *").
				append(" from   gb_object").
				append(" where  accession_id = ?").toString();

		ArrayList parameters = new ArrayList();
		parameters.add(accession);

		// Any matching row means the accession exists; a failed query counts as not found.
		ArrayList result = super.getStatementData(sqlQuery, parameters);
		if (result != null && result.size() > 0) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * With all filters null the other overload adds no where clause and returns every record.
	 */
	public ArrayList getGenBankObjects() {
		return getGenBankObjects(null, null, null, null);
	}
	
	/**
	 * Each non-null array adds one group of alternatives joined by OR, and the groups are joined
	 * by AND, with the first group opening the where clause. Values are matched with like, so
	 * callers may pass wildcard patterns. Null arrays add no condition.
	 */
	public ArrayList getGenBankObjects(String[] accessions, String[] organisms, String[] pathElements, String[] sequenceDescs) {
		
		String sqlQuery = "select a.accession_id, a.gene_id, a.organism, a.sequence_type, a.sequence_desc, length(sequence) from   gb_object a ";
		ArrayList parameters = new ArrayList();
		
		// The hierarchy tables are joined only when path elements filter the result.
		if (pathElements != null) {
			sqlQuery += ", gbo_hierarchy b, hierarchy c ";
		}
		
		if (accessions != null) {
			sqlQuery += "where (";
			for (int i = 0; i < accessions.length; i++) {
				sqlQuery += "a.accession_id like ? ";
				parameters.add(accessions[i]);
				if (i < accessions.length - 1) {
					sqlQuery += "OR ";
				}
			}
			sqlQuery += ") ";
		}
		
		if (organisms != null) {
			if (accessions != null) {
				sqlQuery += "and (";
			}
			else {
				sqlQuery += "where (";
			}
			for (int i = 0; i < organisms.length; i++) {
				sqlQuery += "a.organism like ? ";
				parameters.add(organisms[i]);
				if (i < organisms.length - 1) {
					sqlQuery += "OR ";
				}
			}
			sqlQuery += ") ";
		}
		
		// A record matches when any of its 30 hierarchy levels equals any path element. Every
		// level repeats the full list, so two elements give level_1 in (?, ?) or ... or level_30
		// in (?, ?) and 60 parameters. The array must not be empty, since its last element is read
		// directly.
		if (pathElements != null) {
			if (accessions == null && organisms == null) {
				sqlQuery += "where ";
			}
			else {
				sqlQuery += "and ";
			}
			sqlQuery += "a.accession_id=b.accession_id and b.hierarchy_id=c.hierarchy_id ";
			sqlQuery += "and (";
			for (int i = 0; i < 29; i++) {
				sqlQuery += new StringBuffer().
					append("level_").
					append(i + 1).
					append(" in (").toString();
				for (int j = 0; j < pathElements.length - 1; j++) {
					sqlQuery += "?, ";
					parameters.add(pathElements[j]);
				}
				sqlQuery += "?) or ";
				parameters.add(pathElements[pathElements.length - 1]);
			}
			sqlQuery += "level_30 in (";
			for (int j = 0; j < pathElements.length - 1; j++) {
				sqlQuery += "?, ";
				parameters.add(pathElements[j]);
			}
			sqlQuery += "?)) ";
			parameters.add(pathElements[pathElements.length - 1]);
		}

		if (sequenceDescs != null) {
			if (accessions == null && organisms == null && pathElements == null) {
				sqlQuery += "where (";
			}
			else {
				sqlQuery += "and (";
			}
			for (int i = 0; i < sequenceDescs.length; i++) {
				sqlQuery += "sequence_desc like ? ";
				parameters.add(sequenceDescs[i]);
				if (i < sequenceDescs.length - 1) {
					sqlQuery += "OR ";
				}
			}
			sqlQuery += ") ";
		}

		return super.getStatementData(sqlQuery, parameters);
	}

	/**
	 * Lists records linked to any hierarchy row. A niveau of 0 adds no level filter; otherwise
	 * niveau names the column, so niveau 3 with level Bacteria adds and c.level_3 = ? bound to
	 * Bacteria.
	 */
	public ArrayList getGenBankObjects(int niveau, String level) {
		
		String sqlQuery = new StringBuffer().
			append("select a.accession_id, a.gene_id, a.organism, a.sequence_type, a.sequence_desc, length(sequence)").
			append(" from gb_object a, gbo_hierarchy b, hierarchy c").
			append(" where a.accession_id=b.accession_id and b.hierarchy_id=c.hierarchy_id ").toString();
		ArrayList parameters = new ArrayList();
			
		if (niveau != 0) {
			sqlQuery += new StringBuffer().
				append("and c.level_").
				append(niveau).
				append(" = ?").toString();
			parameters.add(level);
		}
				
		return super.getStatementData(sqlQuery, parameters);
	}

	/**
	 * Each row holds create_date, update_date and sequence in that order. An unknown accession
	 * gives an empty list.
	 */
	public ArrayList getSequenceData(String accession) {
		
		String sqlQuery = new StringBuffer().
			append("select create_date, update_date, sequence").
			append(" from   gb_object").
			append(" where  accession_id = ?").toString();

		ArrayList parameters = new ArrayList();
		parameters.add(accession);
					
		return super.getStatementData(sqlQuery, parameters);
	}
}
