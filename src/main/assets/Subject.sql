CREATE TABLE Tree (ID INTEGER PRIMARY KEY, ParentID INTEGER, Name TEXT);
CREATE TABLE Description (DescID INTEGER PRIMARY KEY, CultureID INTEGER, Description TEXT);
CREATE TABLE Aye (ID INTEGER PRIMARY KEY, DescID INTEGER, SuraID INTEGER, Text TEXT);
CREATE TABLE Pavaragh (ID INTEGER PRIMARY KEY, DescID INTEGER, Text TEXT);
CREATE TABLE Fav (DescID INTEGER PRIMARY KEY);
INSERT INTO Tree VALUES (1, 0, 'اخلاق'), (2, 1, 'راستگویی'), (3, 0, 'عبادت'), (4, 3, 'روزه');
INSERT INTO Description VALUES
(1, 2, '<p>راستگویی، گفتن سخن درست و دوری از دروغ.</p>'),
(2, 4, '<p>روزه، خودداری از خوردن و آشامیدن برای خدا.</p>');
INSERT INTO Aye VALUES
(1, 1, 9, 'يَا أَيُّهَا الَّذِينَ آمَنُوا اتَّقُوا اللَّهَ وَكُونُوا مَعَ الصَّادِقِينَ (توبه، ۱۱۹)'),
(2, 2, 2, 'كُتِبَ عَلَيْكُمُ الصِّيَامُ (بقره، ۱۸۳)');
INSERT INTO Pavaragh VALUES (1, 2, 'صیام: روزه.');
