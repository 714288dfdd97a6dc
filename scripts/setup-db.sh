#!/usr/bin/env bash
# Installs MariaDB (Debian's mariadb-server) if it is missing, starts it, creates the database and
# user that ./gbm.conf names and loads the schema. Run as root from anywhere in the project.
set -eu
cd "$(dirname "$0")/.."
conf() { awk -F'\t' -v key="$1" '$1 == key {print $2}' gbm.conf; }
url=$(conf DB-Url); user=$(conf DB-User); pw=$(conf DB-Pw)
db=${url##*/}

if ! command -v mariadb-admin >/dev/null 2>&1; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
  service mariadb start
  for i in $(seq 1 30); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi

mariadb <<SQL
CREATE DATABASE IF NOT EXISTS \`$db\`;
CREATE USER IF NOT EXISTS '$user'@'localhost' IDENTIFIED BY '$pw';
GRANT ALL PRIVILEGES ON \`$db\`.* TO '$user'@'localhost';
SQL
mariadb "$db" < src/main/resources/gbm-schema.sql
echo "MariaDB is running with database '$db' for user '$user'."
