CREATE TABLE Tree (ID INTEGER PRIMARY KEY, ParentID INTEGER, Name TEXT);
CREATE TABLE Description (DescID INTEGER PRIMARY KEY, CultureID INTEGER, Description TEXT);
CREATE TABLE Aye (ID INTEGER PRIMARY KEY, DescID INTEGER, SuraID INTEGER, Text TEXT);
CREATE TABLE Pavaragh (ID INTEGER PRIMARY KEY, DescID INTEGER, Text TEXT);
CREATE TABLE Fav (DescID INTEGER PRIMARY KEY);
INSERT INTO Tree VALUES (1, 0, 'تقوا'), (2, 0, 'شکر'), (3, 2, 'شکر نعمت');
INSERT INTO Description VALUES
(1, 1, '<p>تقوا، پروا داشتن از خدا و نگه‌داشتن خود از گناه.</p>'),
(2, 3, '<p>شکر نعمت، نعمتت افزون کند.</p>');
INSERT INTO Aye VALUES
(1, 1, 49, 'إِنَّ أَكْرَمَكُمْ عِنْدَ اللَّهِ أَتْقَاكُمْ (حجرات، ۱۳)'),
(2, 2, 14, 'لَئِنْ شَكَرْتُمْ لَأَزِيدَنَّكُمْ (ابراهیم، ۷)');
INSERT INTO Pavaragh VALUES (1, 1, 'اتقی: پرواپیشه‌تر.');
