package de.calrarex.gbm.logistics;

import de.calrarex.gbm.api.database.GenBankObjectHandler;
import de.calrarex.gbm.api.database.GenBankObjectHierarchyHandler;
import de.calrarex.gbm.api.database.GenBankSubObjectHandler;
import de.calrarex.gbm.api.file.FileHandler;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.biojava.bio.Annotation;
import org.biojava.bio.BioException;
import org.biojava.bio.seq.FeatureFilter;
import org.biojava.bio.seq.FeatureHolder;
import org.biojava.bio.seq.Sequence;
import org.biojava.bio.seq.SequenceIterator;
import org.biojava.bio.seq.StrandedFeature;
import org.biojava.bio.seq.io.SeqIOTools;
import org.biojava.bio.symbol.Location;

/** GenBankBioJavaImporter class reads the GenBank format file and stores its content to the databases of Genebank Manager.*/
public class GenBankBioJavaImporter extends FileHandler {
  
  /**valid types of GenBank entries */
  private static final String GENBANK_FEATURE_TYPE[] = {"CDS","tRNA","rRNA","mRNA","cRNA"};
  /**month names of the LOCUS date, three letters each in calendar order*/
  private static final String MONTHS = "JANFEBMARAPRMAYJUNJULAUGSEPOCTNOVDEC";
  
  /**handler for writing to the GENBANK_OBJECT table of Genebank Database*/
  private GenBankObjectHandler gboHandler;
  /**handler for writing to the GENEBANK_SUBOBJECT table of Genebank Database and the TRANSLATION_TABLE of Genebank Sequence Database*/
  private GenBankSubObjectHandler gbsoHandler;
  /**handler for writing to the GENBANK_OBJECT_HIERARCHY and GENBANK_OBJECT_HIERARCHY_ASSOCIATION table of Genebank Database*/
  private GenBankObjectHierarchyHandler gbohHandler;
  /**to store the entry information during iterating with the GenBank file*/
  private GenBankEntry gbEntry;
  /**to store the feature information during iterating with the GenBank file*/
  private GenBankFeature gbFeature;
  /** FeatureFilter interface of BioJava for using the filters to filter the features of the various type in a GenBank file. e.g exon, exon/repeat, exon/gene*/
  private FeatureFilter fFilter;
  /**FeatureHolder interface of BioJava */
  private FeatureHolder fHolder;
  /**connection to gene database of GenBank manager*/
  private Connection geneDbCon;
  /**stores error message in case some error occurs in the file import process */
  private String errorMessage;
  
  /**create new GenBankBioJavaImporter object
   * @param path directory of Input Genbank file
   * @param fileName name of Input Genbank file
   * @param geneDbCon connection to gene database of GenBank manager
   */
  public GenBankBioJavaImporter( String path, String fileName, Connection geneDbCon ) {
    super.setPath(path);
    super.setFileName(fileName);
    this.geneDbCon = geneDbCon;
    this.gbEntry = new GenBankEntry();
    this.gboHandler = new GenBankObjectHandler(geneDbCon);
    this.gbsoHandler = new GenBankSubObjectHandler(geneDbCon);
    this.gbohHandler = new GenBankObjectHierarchyHandler(geneDbCon);
    this.errorMessage = "";  
  }
  
  /**read the GenBank file with the use of BioJava SeqIOTools and SequenceIterator nextSequence() function and decompose its entries into its relevant parts*/
  public boolean readFile() {
    
    // Becomes false when an entry or its features could not be stored; the other entries are
    // still imported.
    boolean status = true;
    // Returns false without setting errorMessage when the input file cannot be opened.
    if (!super.createInputFile()) {
      return false;
    } else {
      
      String accession = "";
      SequenceIterator seqIterator = SeqIOTools.readGenbank(this.fileReaderHandler);
      Sequence seq;
      
      while (seqIterator.hasNext()) {
        try {
          seq = seqIterator.nextSequence();
          
          Annotation seqAnnot = seq.getAnnotation();
          
          // getProperty throws NoSuchElementException when a property is absent. A record lacking
          // ACCESSION, GI, SOURCE, ORGANISM, TYPE, DEFINITION or MDAT therefore ends the whole import
          // through the handler below.
          accession = seqAnnot.getProperty("ACCESSION").toString().trim();
          this.gbEntry.setAccession(accession);
          this.gbEntry.setGeneId(seqAnnot.getProperty("GI").toString().trim());
          // Single quotes are removed from text values before they reach the database handlers.
          // The same is done for ORGANISM, DEFINITION, protein_id, gene and product.
          String organism = seqAnnot.getProperty("SOURCE").toString().trim().replaceAll("'", "");
          this.gbEntry.setOrganism(organism);
          String path = seqAnnot.getProperty("ORGANISM").toString().trim().replaceAll("'","");
          path = this.prepareOntologyPath(path, organism);
          this.gbEntry.setPath(path.trim());
          this.gbEntry.setSequence(seq.seqString());
          this.gbEntry.setSequenceType(seqAnnot.getProperty("TYPE").toString().trim());
          this.gbEntry.setSequenceDescription(seqAnnot.getProperty("DEFINITION").toString().trim().replaceAll("'",""));
          // The LOCUS date, e.g. "21-JUN-1999", is the only date of a record, so it is both the
          // create and the update date; the month is stored as its number, "6".
          StringTokenizer date = new StringTokenizer(seqAnnot.getProperty("MDAT").toString().trim(), "-");
          this.gbEntry.setSequenceCreateDay(date.nextToken());
          this.gbEntry.setSequenceCreateMonth(String.valueOf((MONTHS.indexOf(date.nextToken().toUpperCase()) + 3) / 3));
          this.gbEntry.setSequenceCreateYear(date.nextToken());
          this.gbEntry.setSequenceUpdateDay(this.gbEntry.getSequenceCreateDay());
          this.gbEntry.setSequenceUpdateMonth(this.gbEntry.getSequenceCreateMonth());
          this.gbEntry.setSequenceUpdateYear(this.gbEntry.getSequenceCreateYear());
          
          ArrayList featureList = new ArrayList();
          
          // Features are collected type by type in the order of GENBANK_FEATURE_TYPE, so all CDS
          // rows come before tRNA rows, and so on.
          for (int i = 0; i < GENBANK_FEATURE_TYPE.length; i++) {
            this.fFilter = new FeatureFilter.ByType(GENBANK_FEATURE_TYPE[i]);
            this.fHolder = seq.filter(this.fFilter);
            Iterator j = this.fHolder.features();
            
            while (j.hasNext()) {
              // Relies on every feature of these types being a StrandedFeature.
              StrandedFeature feature = (StrandedFeature) j.next();
              Annotation featureAnnot = feature.getAnnotation();
              
              int strandType;
              // Strand is stored as 1 for positive, -1 for negative and 0 for any other strand
              // value.
              if (feature.getStrand() == StrandedFeature.POSITIVE) strandType = 1;
              else { if (feature.getStrand() == StrandedFeature.NEGATIVE) strandType = -1; else strandType = 0; }
              
              String type = feature.getType().trim();
              
              String proteinId;
              if (featureAnnot.containsProperty("protein_id")){
                proteinId = featureAnnot.getProperty("protein_id").toString().trim().replaceAll("'", "");
              }
              else {
                // A missing protein_id is stored as an empty string, not null.
                proteinId = "";
              }
              
              String product;
              // For CDS features the gene property takes precedence over product as the stored
              // product name.
              if (type.equals("CDS") && featureAnnot.containsProperty("gene")) {
                product = featureAnnot.getProperty("gene").toString().trim().replaceAll("'","");
              } else {
                if (featureAnnot.containsProperty("product")) {
                  product = featureAnnot.getProperty("product").toString().trim().replaceAll("'", "");
                } else {
                  continue;
                }
              }
              
              String translation;
              if (featureAnnot.containsProperty("translation")) {
                translation = featureAnnot.getProperty("translation").toString();
              } else {
                // No translation is stored as NULL, so the protein queries skip the feature.
                translation = null;
              }
              
              // Each contiguous block of the location becomes its own row, sharing type, strand,
              // protein id, product and translation. For example, a join of 10..20 and 30..40
              // yields two features, (10,20) and (30,40).
              Iterator locBlock = feature.getLocation().blockIterator();
              while (locBlock.hasNext()) {
                // A new GenBankFeature is needed for each block because featureList keeps
                // references. Reusing one object would leave every list element holding the values
                // of the last block.
                this.gbFeature = new GenBankFeature();
                this.gbFeature.setAccession(accession);
                this.gbFeature.setType(type);
                Location loc = (Location) locBlock.next();
                this.gbFeature.setStartPosition(loc.getMin());
                this.gbFeature.setEndPosition(loc.getMax());
                this.gbFeature.setStrandType(strandType);
                this.gbFeature.setObjectId(proteinId);
                this.gbFeature.setProduct(product);
                this.gbFeature.setTranslation(translation);
                this.gbFeature.setComment("");
                featureList.add(this.gbFeature);
              }
            }
          }
          
          if (featureList.size() > 0 && !this.importGbEntryFeature(accession, featureList)) {
            this.errorMessage += "The features of " + accession + " couldn't be stored in the database.\n";
            status = false;
          }
          
        } catch (BioException e) {
          // On failure the input file is closed and false is returned. errorMessage keeps the
          // reason until resetErrorMessage is called.
          this.errorMessage = "The file is not in GenBank format.\n" + e;
          super.closeInputFile();
          return false;
        } catch (NoSuchElementException e) {
          this.errorMessage = "A nessecary element isn't found in the GenBank file\n" + e;
          super.closeInputFile();
          return false;
        }
        
        // Reached only when the try block completed, because both handlers return. Entries
        // imported before a failing record stay in the database.
        if (!this.importGbEntry()) {
          this.errorMessage += "The entry " + accession + " couldn't be stored in the database.\n";
          status = false;
        }
        // Clearing the shared entry keeps a value from one record from carrying into the next.
        this.gbEntry.reset();
      }
      super.closeInputFile();
    }
    
    return status;
  }
  
  /**writes the decomposed parts of the entries present in the GenBank file to the database tables*/
  private boolean importGbEntry() {
    boolean status = true;
    
    // Keyed by accession, so importing the same entry again updates its row instead of adding a
    // second one.
    if (!this.gboHandler.existsGenBankObject(this.gbEntry.getAccession())) {
      // status uses &=, which evaluates every call, so a failed step does not stop the later ones,
      // except a hierarchy row that can't be stored. The result is the AND of all steps.
      status &= this.gboHandler.insertSingleGenBankObject(this.gbEntry.getAccession(), this.gbEntry.getGeneId(), this.gbEntry.getOrganism(), this.gbEntry.getSequenceDescription(), this.gbEntry.getSequenceType(), this.gbEntry.getSequence(), this.gbEntry.getSequenceCreateYear(), this.gbEntry.getSequenceCreateMonth(), this.gbEntry.getSequenceCreateDay(), this.gbEntry.getSequenceUpdateYear(),this.gbEntry.getSequenceUpdateMonth(),this.gbEntry.getSequenceUpdateDay());
    } else {
      status &= this.gboHandler.updateSingleGenBankObject(this.gbEntry.getAccession(), this.gbEntry.getGeneId(), this.gbEntry.getOrganism(), this.gbEntry.getSequenceDescription(), this.gbEntry.getSequenceType(), this.gbEntry.getSequence(), this.gbEntry.getSequenceCreateYear(), this.gbEntry.getSequenceCreateMonth(), this.gbEntry.getSequenceCreateDay(), this.gbEntry.getSequenceUpdateYear(),this.gbEntry.getSequenceUpdateMonth(),this.gbEntry.getSequenceUpdateDay());
    }
    
    if (!this.gbohHandler.existsHierarchy(this.gbEntry.getPathElements())) {
      // Without the hierarchy row there is no id to link the entry to.
      if (!this.gbohHandler.insertGenBankObjectHierarchy(this.gbEntry.getPathElements())) return false;
    }
    
    // Looked up after the insert above, so the id exists for a path seen for the first time.
    int hierarchyId = this.gbohHandler.getHierarchyId(this.gbEntry.getPathElements());
    // Removing an existing association before inserting keeps a re-import from duplicating the
    // link between accession and hierarchy.
    if (this.gbohHandler.existsGenBankObjectHierarchyAssociation(this.gbEntry.getAccession(), hierarchyId)) {
      status &= this.gbohHandler.deleteGenBankObjectHierarchyAssociation(this.gbEntry.getAccession(), hierarchyId);
    }
    status &= this.gbohHandler.insertGenBankObjectHierarchyAssociation(this.gbEntry.getAccession(), hierarchyId);
    
    return status;
  }
  
  /**write the decomposed parts of features of the entries present in the GenBank file to the database tables */
  private boolean importGbEntryFeature(String accession, ArrayList featureList) {
    // Deleting the stored sub objects of the accession first makes a re-import replace them
    // instead of adding to them. This runs only when featureList is non-empty, so an entry with no
    // matching features leaves earlier sub objects as they were.
    boolean status = this.gbsoHandler.deleteGenBankSubObject(accession);
    status &= this.gbsoHandler.insertGenBankSubObject(featureList);
    
    return status;
  }
  
  /**returns the error message
   * @return errorMessage
   */
  public String getErrorMessage() {
    return this.errorMessage;
  }
  
  /**reset the errorMessage*/
  public void resetErrorMessage() {
    this.errorMessage = "";
  }
  
  /**create path for Genebank Object hierarchy
   * @param organismPath path from the Organism section in a GenBank entry
   * @param source source from the Source section in a GenBank entry
   * @return path for Genebank Object hierarchy
   */
  private String prepareOntologyPath(String organismPath, String source) {
    // Builds the hierarchy path as root, taxonomy levels, then source. Only the last
    // space-separated word before the first ';' is kept as the root.
    StringTokenizer pathToken = new StringTokenizer(organismPath,";");
    // An empty ORGANISM value makes nextToken throw NoSuchElementException, which readFile reports
    // as a missing element.
    String pathRoot = pathToken.nextToken();
    String pathLast = organismPath.substring(pathRoot.length());
    
    if (pathLast.endsWith("."))
      pathLast = pathLast.substring(0,pathLast.length() - 1);
    
    pathLast += ";" + source;
    
    pathToken = new StringTokenizer(pathRoot," ");
    int j = pathToken.countTokens();
    
    for (int i = 0; i < j; i++)
      pathRoot = pathToken.nextToken();
    
    // Example: "Homo sapiens Eukaryota; Metazoa; Chordata." with source "Homo sapiens (human)"
    // gives root "Eukaryota" and rest "; Metazoa; Chordata;Homo sapiens (human)", returned as
    // "Eukaryota; Metazoa; Chordata;Homo sapiens (human)". With no ';' the result is the last
    // word, ";" and the source.
    return pathRoot + pathLast ;
  }
}
