-- Makes src/main/assets/databases/szs_db_netball, the database that SZSData opens through
-- SQLiteAssetHelper (version 1):
--   python3 -c "import sqlite3,sys; sqlite3.connect(sys.argv[1]).executescript(open(sys.argv[2]).read())" \
--     src/main/assets/databases/szs_db_netball src/main/db/szs_db_netball.sql
-- Every id is the row id: the code uses insert results as ids.
CREATE TABLE android_metadata (locale TEXT DEFAULT 'en_US');
INSERT INTO android_metadata VALUES ('en_US');

CREATE TABLE PlayerInfo (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    firstname TEXT, lastname TEXT, dob TEXT, state TEXT, suburb TEXT, teamname TEXT, email TEXT,
    isDeleted INTEGER DEFAULT 0, photo_url TEXT, serverPlayer INTEGER DEFAULT 0
);

CREATE TABLE game (
    gameID INTEGER PRIMARY KEY AUTOINCREMENT,
    userID INTEGER, statsCapturerID TEXT, sportID INTEGER, gameNumber TEXT,
    halfdurationTime INTEGER DEFAULT 0, periodLength INTEGER DEFAULT 0, gameDate TEXT, ageGroup TEXT,
    city TEXT, homeGame TEXT, jerseyNumber INTEGER DEFAULT 0, venue TEXT, halfType TEXT, ovalName TEXT,
    playerPosition TEXT, status TEXT, teamName TEXT, vsTeamName TEXT, weather TEXT,
    myPersonalGame TEXT, teamComment TEXT, myTeamScore INTEGER DEFAULT 0, vsTeamScore INTEGER DEFAULT 0,
    additionalMyTeamScore TEXT, additionalVsTeamScore TEXT, serverGameID INTEGER DEFAULT 0,
    createdDate INTEGER
);

CREATE TABLE media (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    gameId INTEGER, type TEXT, path TEXT, caption TEXT, time TEXT, isDelete INTEGER DEFAULT 0
);

CREATE TABLE Notes (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    gameId INTEGER, title TEXT, details TEXT, time TEXT, isDelete INTEGER DEFAULT 0
);

CREATE TABLE gamePosition (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    gameId INTEGER, pos TEXT, minPlayed INTEGER DEFAULT 0
);

CREATE TABLE stats (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    gameID INTEGER, userID TEXT, statsTypeID INTEGER DEFAULT 0, statsSubType INTEGER DEFAULT 0,
    fieldZone TEXT, statsLocation TEXT, statsDateTime TEXT, statsTypeTime TEXT, gameHalfTime TEXT,
    typeValue TEXT, position TEXT, score INTEGER DEFAULT 0, comments TEXT,
    isEditable INTEGER DEFAULT 1
);

-- Seeded by SZSInsertData.addStats when empty; it relies on ids 1..n in insert order.
CREATE TABLE statstype (id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT);
CREATE TABLE statssubtype (id INTEGER PRIMARY KEY AUTOINCREMENT, statsTypeID INTEGER, subtype TEXT);

CREATE TABLE StatsKeeperInfo (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, email TEXT);
