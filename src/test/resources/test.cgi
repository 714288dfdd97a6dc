LOCUS       TST00001                 180 bp    DNA     linear   PLN 21-JUN-1999
DEFINITION  Testus exemplaris tstA gene, complete cds.
ACCESSION   TST00001
VERSION     TST00001.1  GI:1000001
KEYWORDS    .
SOURCE      Testus exemplaris
  ORGANISM  Testus exemplaris
            Eukaryota; Viridiplantae; Testophyta.
FEATURES             Location/Qualifiers
     source          1..180
                     /organism="Testus exemplaris"
     CDS             join(1..30,61..90)
                     /gene="tstA"
                     /product="test protein A"
                     /protein_id="TPA00001.1"
                     /translation="MKLVSTAAGRWQHKLMPERTS"
     tRNA            complement(101..172)
                     /product="tRNA-Gly"
ORIGIN
        1 gctaaagaca attacataac atacacgtca gcacgaaact tgttggccca gtgtgaatcg
       61 cttaagggtt aagtaagtgt gatgcatacg cctttacttg ctgtgtccac cccatcggac
      121 tggcattttt attacactca gaaacagaac tcgggtaatt ttgacaggtc acgcagaggc
//
LOCUS       TST00002                 160 bp    DNA     linear   PLN 05-MAR-2004
DEFINITION  Probus secundus test gene, partial sequence.
ACCESSION   TST00002
VERSION     TST00002.1  GI:1000002
KEYWORDS    .
SOURCE      Probus secundus
  ORGANISM  Probus secundus
            Eukaryota; Metazoa; Probida.
FEATURES             Location/Qualifiers
     source          1..160
                     /organism="Probus secundus"
     CDS             11..70
                     /product="test protein B"
                     /protein_id="TPB00002.1"
                     /translation="MSTNPKPQRKTKRNTNRRPQDVKFPGG"
     rRNA            81..150
                     /product="16S ribosomal RNA"
ORIGIN
        1 gcgccctcct gaagtgcgtg gacactcgct atgaatctct gatttaccca ctctgccaaa
       61 ctccagcgcg gtcagttcca tcaccctaag taaccgaata atgcgttcgc tctattgact
      121 acgacgcgct cattcccttg tcggagagtt atggaacaag
//
