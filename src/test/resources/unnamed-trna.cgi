LOCUS       TST00003                 120 bp    DNA     linear   PLN 12-JAN-2001
DEFINITION  Testus tertius tRNA genes.
ACCESSION   TST00003
VERSION     TST00003.1  GI:1000003
KEYWORDS    .
SOURCE      Testus tertius
  ORGANISM  Testus tertius
            Eukaryota; Viridiplantae; Testophyta.
FEATURES             Location/Qualifiers
     source          1..120
                     /organism="Testus tertius"
     tRNA            1..15
                     /product="tRNA-Ala"
     tRNA            21..35
                     /product="tRNA-Cys"
     tRNA            41..55
                     /note="unnamed tRNA"
     tRNA            61..75
                     /product="tRNA-Asp"
     tRNA            81..95
                     /product="tRNA-Glu"
     tRNA            101..115
                     /product="tRNA-Phe"
ORIGIN
        1 ccgtaatgcc tttccctaac agagtttttc gaactcgtgt tgtcgagcga cggaattaga
       61 tcagttaaat ggcagaaaac tggcagggct tttagtcgtg ggatgatcag tgggtaaagg
//
