-- Schema of the GenBank Management database (MariaDB), with the columns the handlers in
-- de.calrarex.gbm.api.database name. No foreign keys: features are written before their entry.

CREATE TABLE IF NOT EXISTS gb_object (
  accession_id VARCHAR(64) NOT NULL PRIMARY KEY,
  gene_id VARCHAR(64),
  organism VARCHAR(255),
  sequence_desc TEXT,
  sequence_type VARCHAR(64),
  sequence LONGTEXT,
  create_date DATE,
  update_date DATE,
  load_timestamp DATETIME
);

CREATE TABLE IF NOT EXISTS hierarchy (
  hierarchy_id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  level_1 VARCHAR(255),
  level_2 VARCHAR(255),
  level_3 VARCHAR(255),
  level_4 VARCHAR(255),
  level_5 VARCHAR(255),
  level_6 VARCHAR(255),
  level_7 VARCHAR(255),
  level_8 VARCHAR(255),
  level_9 VARCHAR(255),
  level_10 VARCHAR(255),
  level_11 VARCHAR(255),
  level_12 VARCHAR(255),
  level_13 VARCHAR(255),
  level_14 VARCHAR(255),
  level_15 VARCHAR(255),
  level_16 VARCHAR(255),
  level_17 VARCHAR(255),
  level_18 VARCHAR(255),
  level_19 VARCHAR(255),
  level_20 VARCHAR(255),
  level_21 VARCHAR(255),
  level_22 VARCHAR(255),
  level_23 VARCHAR(255),
  level_24 VARCHAR(255),
  level_25 VARCHAR(255),
  level_26 VARCHAR(255),
  level_27 VARCHAR(255),
  level_28 VARCHAR(255),
  level_29 VARCHAR(255),
  level_30 VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS gbo_hierarchy (
  accession_id VARCHAR(64) NOT NULL,
  hierarchy_id INT NOT NULL,
  load_timestamp DATETIME
);

CREATE TABLE IF NOT EXISTS gb_subobject (
  accession_id VARCHAR(64) NOT NULL,
  start_position INT,
  end_position INT,
  type VARCHAR(64),
  product VARCHAR(255),
  strandtype INT,
  translation TEXT,
  load_timestamp DATETIME
);
