CREATE TABLE Tree (ID INTEGER PRIMARY KEY, ParentID INTEGER, Name TEXT);
CREATE TABLE Description (DescID INTEGER PRIMARY KEY, CultureID INTEGER, Description TEXT);
CREATE TABLE Aye (ID INTEGER PRIMARY KEY, DescID INTEGER, SuraID INTEGER, Text TEXT);
CREATE TABLE Pavaragh (ID INTEGER PRIMARY KEY, DescID INTEGER, Text TEXT);
CREATE TABLE Fav (DescID INTEGER PRIMARY KEY);
INSERT INTO Tree VALUES (1, 0, 'احسان'), (2, 0, 'استغفار'), (3, 2, 'آداب استغفار');
INSERT INTO Description VALUES
(1, 1, '<p>احسان، نیکی کردن به دیگران بیش از آنچه بر عهده است.</p>'),
(2, 3, '<p>استغفار با پشیمانی از گناه و بازگشت به سوی خدا همراه است.</p>');
INSERT INTO Aye VALUES
(1, 1, 2, 'إِنَّ اللَّهَ يُحِبُّ الْمُحْسِنِينَ (بقره، ۱۹۵)'),
(2, 2, 71, 'اسْتَغْفِرُوا رَبَّكُمْ إِنَّهُ كَانَ غَفَّارًا (نوح، ۱۰)');
INSERT INTO Pavaragh VALUES (1, 1, 'محسنین: نیکوکاران.');
