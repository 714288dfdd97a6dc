package de.calrarex.gbm.logistics;

/**GenBankFeature class stores the feauters of GenBank entry for importing into genbank manager databases*/
public class GenBankFeature {
    
    /**Accession id of a GenBank entry to which the feature belongs*/
    private String accession;
    /**object id of a particular feature, for instance : protein id in case of CDS type feature*/
    private String objectId;
    /**start position of the feature in the GenBank entry*/
    private int startPosition;
    /**end position of the feature in the GenBank entry*/
    private int endPosition;
    /**type of strand in which the feature is present*/
    private int strandType;
    /**name of the product for a particular feature of a GenBank entry*/
    private String product;
    /**type of feature of a GenBank entry*/
    private String type;
    /**comment for the feature of a GenBank entry*/
    private String comment;
    /**translation of a GenBank feature if its type is CDS */
    private String translation;
    
    /**create a new GenBankFeature object*/
    public GenBankFeature() {
        this.accession = null;
        this.objectId = null;
        this.startPosition = 0;
        this.endPosition = 0;
        // 0 is also the strand value for a feature that is neither positive nor negative.
        this.strandType = 0;
        this.product = null;
        this.type = null;
        this.comment = null;
        this.translation = null;
    }
    
    /**create a new GenBankFeature object
     * @param accession accesion id to which the feature belonsg
     * @param objectId object id of a the features, for instnce : proteinId if the type of the feature is CDS
     * @param startPosition start position of the feature in the GenBank entry
     * @param endPosition end position of the feature in the GenBank entry
     * @param strandType type of strand in which the feature is present
     * @param product product for a particular feature of a GenBank entry
     * @param type type of feature of a GenBank entry
     * @param comment comment for the feature of a GenBank entry
     * @param translation translation of the GenBank Feature
     */
    public GenBankFeature(String accession, String objectId, int startPosition, int endPosition, int strandType, String product, String type, String comment, String translation) {
        this.accession = accession;
        this.objectId = objectId;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.strandType = strandType;
        this.product = product;
        this.type = type;
        this.comment = comment;
        this.translation = translation;
    }
    
    /**returns the accession id of a GenBankFeature object
     * @return accession id of a GenBankFeature object
     */
    public String getAccession() {
        return this.accession;
    }
    
    /**returns the object id of a GenBankFeature object
     * @return object id of a GenBankFeature object
     */
    public String getObjectId() {
        return this.objectId;
    }
    
    /**returns the start position of a GenBankFeature object
     * @return start position of a GenBankFeature object
     */
    public int getStartPosition() {
        return this.startPosition;
    }
    
    /**returns the end position of a GenBankFeature object
     * @return end position of a GenBankFeature object
     */
    public int getEndPosition() {
        return this.endPosition;
    }
    
    /**returns the strand type of a GenBankFeature object
     * @return strand type of a GenBankFeature object
     */
    public int getStrandType() {
        return this.strandType;
    }
    
    /**returns the product of a GenBankFeature object
     * @return product of a GenBankFeature object
     */
    public String getProduct() {
        return this.product;
    }
    
    /**returns the type of a GenBankFeature object
     * @return type of a GenBankFeature object
     */
    public String getType() {
        return this.type;
    }
    
    /**returns the comment of a GenBankFeature object
     * @return comment of a GenBankFeature object
     */
    public String getComment() {
        return this.comment;
    }
    
    /**returns the translation of a GenBankFeature object
     * @return translation of a GenBankFeature object
     */
    public String getTranslation() {
        return this.translation;
    }
    
    /**sets the atrributes of a GenBankFeature object
     * @param accession accesion id to which the feature belonsg
     * @param objectId object id of a the features, for instnce : proteinId if the type of the feature is CDS
     * @param startPosition start position of the feature in the GenBank entry
     * @param endPosition end position of the feature in the GenBank entry
     * @param strandType type of strand in which the feature is present
     * @param product product for a particular feature of a GenBank entry
     * @param type type of feature of a GenBank entry
     * @param comment comment for the feature of a GenBank entry
     * @param translation translation of the GenBank feature in case of type feature is CDS*/
    public void setGenBankFeature(String accession, String objectId, int startPosition, int endPosition, int strandType, String product, String type, String comment, String translation) {
        this.accession = accession;
        this.objectId = objectId;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.strandType = strandType;
        this.product = product;
        this.type = type;
        this.comment = comment;
        this.translation = translation;
    }

  /**sets the accession id of a GenBankFeature object
   * @param accession accession id of a GenBankFeature object
   */
  public void setAccession(String accession) {
        this.accession = accession;
    }
    
  /**sets the object id of a GenBankFeature object
   * @param objectId object id of a GenBankFeature object 
   */
  public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
    
  /**sets the start position of a GenBankFeature object
   * @param startPosition start position of a GenBankFeature object
   */
  public void setStartPosition(int startPosition) {
        // The importer takes start from the minimum and end from the maximum of a location block,
        // so start is at most end for imported features on either strand.
        this.startPosition = startPosition;
    }
    
  /**sets the end position of a GenBankFeature object
   * @param endPosition end position of a GenBankFeature object
   */
  public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }
    
  /**sets the strand type of a GenBankFeature object
   * @param strandType strand type of a GenBankFeature object
   */
  public void setStrandType(int strandType) {
        // The importer uses 1 for positive, -1 for negative and 0 for any other strand.
        this.strandType = strandType;
    }
    
  /**sets the product of a GenBankFeature object
   * @param product product of a GenBankFeature object
   */
  public void setProduct(String product) {
        this.product = product;
    }
    
  /**sets the type of a GenBankFeature object
   * @param type type of a GenBankFeature object
   */
  public void setType(String type) {
        this.type = type;
    }
    
  /**sets the comment of a GenBankFeature object
   * @param comment comment of a GenBankFeature object
   */
  public void setComment(String comment) {
        // The importer always sets an empty comment.
        this.comment = comment;
    }
    
  /**sets the translation of a GenBankFeature object 
   * @param translation translation of a GenBankFeature object
   */
  public void setTranslation(String translation) {
        this.translation = translation;
    }

    /** reset the objectId, startPosition, endPosition, strandType, product, type, comment, translation to null and 0*/
    public void reset() {
        // accession is left unchanged, so a reset feature stays attached to the same entry. Every
        // other field returns to the defaults of the no-argument constructor.
        this.objectId = null;
        this.startPosition = 0;
        this.endPosition = 0;
        this.strandType = 0;
        this.product = null;
        this.type = null;
        this.comment = null;
        this.translation = null;
    }
    
    /** prints the GeneBankFeature object*/
    public void print() {
        System.out.println("---------Genbank Feature Entry----------");
        System.out.println("Accession Id: "+this.accession);
        System.out.println("Object Id: " +this.objectId);
        System.out.println("Start Position: "+this.startPosition);
        System.out.println("End Position: "+this.endPosition);
        System.out.print("Strand Type : ");
        // Only positive values print as positive; -1 and 0 both print as "negative or unknown".
        System.out.println((this.strandType > 0 ? "positive" : "negative or unknown"));
        System.out.println("Product: " + this.product);
        System.out.println("Type: "+this.type);
        System.out.println("Comment: " + this.comment);
        System.out.println("Translation: " + this.translation);
        // The importer stores null when a feature has no translation; its length prints as 0.
        System.out.println("Translation Lenght: " + (this.translation == null ? 0 : this.translation.length()));
        System.out.println("------------------------------");
    }
}
