package de.calrarex.gbm.logistics;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**GenBankEntry to temporarily store GenBank entries */
public class GenBankEntry {
  
  /**accession id of a GenBank entry*/
  private String accession;
  /**genebank gene id in a GenBank entry*/
  private String geneId;
  /**name of the organism to which a GenBank entry belongs*/
  private String organism;
  /**taxonomy path for a genbank object */
  private String path;
  /**elements of hierarchy path of a GenBank entry*/  
  private ArrayList pathElements;
  /**type of sequence of a GenBank entry*/
  private String sequenceType;
  /**description of a GenBank entry*/
  private String sequenceDescription;
  /**year in which a GenBank entry was created*/
  private String sequenceCreateYear;
  /**month in which a GenBank entry was created*/
  private String sequenceCreateMonth;
  /**day on which a GenBank entry was created*/
  private String sequenceCreateDay;
  /**year in which a GenBank entry was last updated*/
  private String sequenceUpdateYear;
  /**month in which a GenBank entry was last updated*/
  private String sequenceUpdateMonth;
  /**day on which a GenBank entry was last updated*/
  private String sequenceUpdateDay;
  /**sequence of bases of a GenBank entry*/
  private String sequence;
  
  /**create a new GenBankEntry object */
  public GenBankEntry() {
    // Every field starts null, and getPathElements returns null until a path is set through
    // setPath, set or the other constructor.
    this.accession = null;
    this.geneId = null;
    this.organism = null;
    this.path = null;
    this.pathElements = null;
    this.sequenceType = null;
    this.sequenceDescription = null;
    this.sequenceCreateYear = null;
    this.sequenceCreateMonth = null;
    this.sequenceCreateDay = null;
    this.sequenceUpdateYear = null;
    this.sequenceUpdateMonth = null;
    this.sequenceUpdateDay = null;
    this.sequence = null;
  }
  
  /**create a new GenBankEntry object
   * @param accession accesion id of the GenBank entry
   * @param geneId gene id of the GenBank entry
   * @param organism name of the organism to which a GenBank entry belongs
   * @param path taxonomy path for a genbank object
   * @param sequenceType type of sequence of a GenBank entry
   * @param sequenceDescription description of a GenBank entry
   * @param sequenceCreateYear year in which genbank entry was created
   * @param sequenceCreateMonth month in which genbank entry was created
   * @param sequenceCreateDay day on which genbank entry was created
   * @param sequenceUpdateYear year in which genbank entry was last updated
   * @param sequenceUpdateMonth month in which genbank entry was last updated
   * @param sequenceUpdateDay day on which genbank entry was last updated
   * @param sequence sequence of bases of a GenBank entry
   */
  public GenBankEntry(String accession, String geneId, String organism, String path, String sequenceType, String sequenceDescription, String sequenceCreateYear, String sequenceCreateMonth, String sequenceCreateDay, String sequenceUpdateYear,String sequenceUpdateMonth, String sequenceUpdateDay, String sequence) {
    this.accession = accession;
    this.geneId = geneId;
    this.organism = organism;
    this.path = path;
    this.pathElements = new ArrayList();
    // path must not be null, since StringTokenizer reads its length. Elements are trimmed as in
    // setPath and empty pieces are dropped, so "A; B;;C" gives ["A", "B", "C"].
    StringTokenizer token = new StringTokenizer(path,";");
    while (token.hasMoreTokens())
      this.pathElements.add(token.nextToken().trim());
    this.sequenceType = sequenceType;
    this.sequenceDescription = sequenceDescription;
    this.sequenceCreateYear = sequenceCreateYear;
    this.sequenceCreateMonth = sequenceCreateMonth;
    this.sequenceCreateDay = sequenceCreateDay;
    this.sequenceUpdateYear = sequenceUpdateYear;
    this.sequenceUpdateMonth = sequenceUpdateMonth;
    this.sequenceUpdateDay = sequenceUpdateDay;
    this.sequence = sequence;
  }
  
  /**returns the accession id of the GenBank entry
   * @return accession id of the GenBank entry
   */
  public String getAccession() {
    return this.accession;
  }
  
  /**returns the gene id of the GenBank entry
   * @return gene id of the GenBank entry
   */
  public String getGeneId() {
    return this.geneId;
  }
  
  /**returns the name of the organism to which the GenBank entry belongs to
   * @return name of the organism to which the GenBank entry belongs to
   */
  public String getOrganism() {
    return this.organism;
  }
  
  /**returns the taxonomy path for a genbank object
   * @return taxonomy path for a genbank object
   */
  public String getPath() {
    return this.path;
  }
  
  /**returns the elements of hierarchy path of a GenBank entry
   * @return elements of hierarchy path of a GenBank entry
   */
  public ArrayList getPathElements() {
    // Returns the list itself, so changes made by the caller show in this entry. The importer
    // passes it to the hierarchy handlers as the path key.
    return this.pathElements;
  }
  
  /**returns the sequence type of a GenBank entry
   * @return sequence type of a GenBank entry
   */
  public String getSequenceType() {
    return this.sequenceType;
  }
  
  /**returns the sequence description of a GenBank entry
   * @return sequence description of a GenBank entry
   */
  public String getSequenceDescription() {
    return this.sequenceDescription;
  }
  
  /** returns the year in which GenBank entry was created
   * @return year in which GenBank entry was created
   */
  public String getSequenceCreateYear() {
    return this.sequenceCreateYear;
  }
  
  /** returns the month in which GenBank entry was created
   * @return month in which GenBank entry was created
   */
  public String getSequenceCreateMonth() {
    return this.sequenceCreateMonth;
  }
  
  /** returns the day on which GenBank entry was created
   * @return day on which GenBank entry was created
   */
  public String getSequenceCreateDay() {
    return this.sequenceCreateDay;
  }
  
  /** returns the year in which GenBank entry was last updated
   * @return year in which GenBank entry was last updated
   */
  public String getSequenceUpdateYear() {
    return this.sequenceUpdateYear;
  }

  /** returns the month in which GenBank entry was last updated
   * @return month in which GenBank entry was last updated
   */
  public String getSequenceUpdateMonth() {
    return this.sequenceUpdateMonth;
  }

  /** returns the day on which GenBank entry was last updated
   * @return day on which GenBank entry was last updated
   */
  public String getSequenceUpdateDay() {
    return this.sequenceUpdateDay;
  }

  /** returns the sequence of bases in a GenBank entry
   * @return sequence of bases in a GenBank entry
   */
  public String getSequence() {
    return this.sequence;
  }
  
  /**sets accession id of a GenBank entry
   * @param accession accession id of a GenBank entry
   */
  public void setAccession(String accession) {
    this.accession = accession;
  }
  
  /**sets gene id of a GenBank entry
   * @param geneId gene id of a GenBank entry
   */
  public void setGeneId(String geneId) {
    this.geneId = geneId;
  }
  
  /**sets organism of a GenBank entry
   * @param organism organism name of a GenBank entry
   */
  public void setOrganism(String organism) {
    this.organism = organism;
  }
  
  /**sets for a GenBank entry the taxonomy path for a genbank object
   * @param path taxonomy path for a genbank object
   */
  public void setPath(String path) {
    this.path = path;
    // pathElements is rebuilt from path on each call, so the two fields match when set through
    // here. Each element is trimmed, so "Eukaryota; Metazoa;Homo sapiens" gives ["Eukaryota",
    // "Metazoa", "Homo sapiens"]. Consecutive ';' produce no empty element. A null path throws
    // NullPointerException.
    this.pathElements = new ArrayList();
    StringTokenizer token = new StringTokenizer(path,";");
    while (token.hasMoreTokens()) {
      this.pathElements.add(token.nextToken().trim());
    }
  }
  
  /**sets sequence type of a GenBank entry
   * @param sequenceType sequence type of a GenBank entry
   */
  public void setSequenceType(String sequenceType) {
    this.sequenceType = sequenceType;
  }
  
  /**sets sequence description of a GenBank entry
   * @param sequenceDescription sequence description of a GenBank entry
   */
  public void setSequenceDescription(String sequenceDescription) {
    this.sequenceDescription = sequenceDescription;
  }
  
  /** set the year in which GenBank entry was created
   * @param sequenceCreateYear year in which GenBank entry was created
   */
  public void setSequenceCreateYear(String sequenceCreateYear) {
    this.sequenceCreateYear = sequenceCreateYear;
  }

  /** set the month in which GenBank entry was created
   * @param sequenceCreateMonth month in which GenBank entry was created
   */
  public void setSequenceCreateMonth(String sequenceCreateMonth) {
    this.sequenceCreateMonth = sequenceCreateMonth;
  }

  /** set the day on which GenBank entry was created
   * @param sequenceCreateDay day on which GenBank entry was created
   */
  public void setSequenceCreateDay(String sequenceCreateDay) {
    this.sequenceCreateDay = sequenceCreateDay;
  }

  /** set the year in which GenBank entry was updated
   * @param sequenceUpdateYear year in which GenBank entry was updated
   */
  public void setSequenceUpdateYear(String sequenceUpdateYear) {
    this.sequenceUpdateYear = sequenceUpdateYear;
  }

  /** set the month in which GenBank entry was updated
   * @param sequenceUpdateMonth month in which GenBank entry was updated
   */
  public void setSequenceUpdateMonth(String sequenceUpdateMonth) {
    this.sequenceUpdateMonth = sequenceUpdateMonth;
  }

  /** set the day on which GenBank entry was updated
   * @param sequenceUpdateDay day on which GenBank entry was updated
   */
  public void setSequenceUpdateDay(String sequenceUpdateDay) {
    this.sequenceUpdateDay = sequenceUpdateDay;
  }

  /** set the sequence of bases in a GenBank entry
   * @param sequence sequence of bases in a GenBank entry
   */
  public void setSequence(String sequence) {
    this.sequence = sequence;
  }
  
  /**sets all of the GenBankEntry objects attribute to null */
  public void reset() {
    // Clears pathElements along with path, so getPathElements returns null until the next path is
    // set.
    this.accession = null;
    this.geneId = null;
    this.organism = null;
    this.path = null;
    this.pathElements = null;
    this.sequenceType = null;
    this.sequenceDescription = null;
    this.sequenceCreateYear = null;
    this.sequenceCreateMonth = null;
    this.sequenceCreateDay = null;
    this.sequenceUpdateYear = null;
    this.sequenceUpdateMonth = null;
    this.sequenceUpdateDay = null;
    this.sequence = null;
  }
  
  /**sets all attributes of the GenBankEntry object 
   * @param accessionId accesion id of the GenBank entry
   * @param geneId gene id of the GenBank entry
   * @param organism name of the organism to which a GenBank entry belongs
   * @param path taxonomy path of a genbank object
   * @param sequenceType type of sequence of a GenBank entry
   * @param sequenceDescription description of a GenBank entry
   * @param sequenceCreateYear year in which genbank entry was created
   * @param sequenceCreateMonth month in which genbank entry was created
   * @param sequenceCreateDay day on which genbank entry was created
   * @param sequenceUpdateYear year in which genbank entry was last updated
   * @param sequenceUpdateMonth month in which genbank entry was last updated
   * @param sequenceUpdateDay day on which genbank entry was last updated
   * @param sequence sequence of bases of a GenBank entry
   */
  public void set(String accessionId, String geneId, String organism, String path, String sequenceType, String sequenceDescription, String sequenceCreateYear, String sequenceCreateMonth, String sequenceCreateDay, String sequenceUpdateYear, String sequenceUpdateMonth, String sequenceUpdateDay, String sequence) {
    this.accession = accessionId;
    this.geneId = geneId;
    this.organism = organism;
    this.path = path;
    this.pathElements = new ArrayList();
    // Like the constructor and setPath, this trims each element, so "A; B" gives ["A", "B"].
    StringTokenizer token = new StringTokenizer(path,";");
    while (token.hasMoreTokens())
      this.pathElements.add(token.nextToken().trim());
    this.sequenceType = sequenceType;
    this.sequenceDescription = sequenceDescription;
    this.sequenceCreateYear = sequenceCreateYear;
    this.sequenceCreateMonth = sequenceCreateMonth;
    this.sequenceCreateDay = sequenceCreateDay;
    this.sequenceUpdateYear = sequenceUpdateYear;
    this.sequenceUpdateMonth = sequenceUpdateMonth;
    this.sequenceUpdateDay = sequenceUpdateDay;
    this.sequence = sequence;
  }
  
  /** prints the GenBankEntry object*/
  public void print() {
    System.out.println("---------Genbank Entry----------");
    System.out.println("AccessionId: " + this.accession);
    System.out.println("GeneId: " + this.geneId);
    System.out.println("Organism: " +this.organism);
    System.out.println("Path: "+ this.path);
    System.out.println("SequenceType: " + this.sequenceType);
    System.out.println("Sequence Description: " + this.sequenceDescription);
    // Dates print as day.month.year, and unset parts appear as "null".
    System.out.println("Sequence Creation Date: "+this.sequenceCreateDay+"."+this.sequenceCreateMonth+"."+this.sequenceCreateYear);
    System.out.println("Sequence Update Date: "+this.sequenceUpdateDay+"."+this.sequenceUpdateMonth+"."+this.sequenceUpdateYear);
    // sequence must be set; a null sequence throws NullPointerException here.
    System.out.println("Sequence Lenght: " + this.sequence.length());
    System.out.println("------------------------------");
  }
}
