-- Stand-in for the SQL Server database of the pool LOCALDB: SQL Server can't be had here, so H2
-- in MSSQLServer mode plays it. Run by the pool URL's INIT=RUNSCRIPT each time a connection opens.
CREATE TABLE IF NOT EXISTS T_MESSAGE(id INT PRIMARY KEY, content VARCHAR(255));
-- SQL Server's sysobjects, as far as dao/tableList reads it: one row of type 'U' for each table
CREATE VIEW IF NOT EXISTS sysobjects AS
  SELECT TABLE_NAME AS name, 'U' AS type FROM INFORMATION_SCHEMA.TABLES
  WHERE TABLE_TYPE = 'BASE TABLE' AND TABLE_SCHEMA <> 'INFORMATION_SCHEMA';
