#!/usr/bin/env bash
# Installs MariaDB from Debian's packages if it is absent, starts it on 127.0.0.1 and creates the
# database and user that the example project and the DB spec tests use (ssgtest / ssg / ssg).
set -euo pipefail
if ! command -v mariadbd >/dev/null 2>&1 && ! command -v mysqld >/dev/null 2>&1; then
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -qq
    apt-get install -y -qq mariadb-server >/dev/null
fi
if ! mariadb-admin ping --silent >/dev/null 2>&1; then
    mkdir -p /run/mysqld
    chown mysql:mysql /run/mysqld 2>/dev/null || true
    (mariadbd-safe --bind-address=127.0.0.1 >/dev/null 2>&1 &)
    for _ in $(seq 1 60); do
        mariadb-admin ping --silent >/dev/null 2>&1 && break
        sleep 1
    done
fi
mariadb -uroot <<'SQL'
CREATE DATABASE IF NOT EXISTS ssgtest;
CREATE USER IF NOT EXISTS 'ssg'@'127.0.0.1' IDENTIFIED BY 'ssg';
CREATE USER IF NOT EXISTS 'ssg'@'localhost' IDENTIFIED BY 'ssg';
GRANT ALL PRIVILEGES ON ssgtest.* TO 'ssg'@'127.0.0.1';
GRANT ALL PRIVILEGES ON ssgtest.* TO 'ssg'@'localhost';
FLUSH PRIVILEGES;
SQL
