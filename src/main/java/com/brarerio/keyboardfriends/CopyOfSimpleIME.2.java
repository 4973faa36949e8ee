package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;

/*
 * Layout resource tables used by the keyboard service: arrays of XML keyboard
 * layouts for each language, in plain, caps and caps-on variants, plus the
 * shake word string.
 */
@SuppressLint("NewApi")
public class CopyOfSimpleIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, AccelerometerListener {

	/**
	 * Every table in this class is indexed by the same language position, so the entry at index i
	 * in one table must be the same language as index i in every other table. Each table holds 46
	 * entries, valid indices 0 to 45, and reading past 45 throws ArrayIndexOutOfBoundsException.
	 * To add or remove a language, change the same position in all ten tables. The trailing number
	 * in each resource name is not the array index: the Arabic layout ending in 7 sits at index 3,
	 * and the Greek layout ending in 3 sits at index 15. Here indices 0 to 2 are English layouts
	 * ending in key0, key1 and key2.
	 */
	int default3keyquerty[] = { R.xml.eng_default_querty3key0,
			R.xml.eng_default_querty3key1, R.xml.eng_default_querty3key2,
			R.xml.arabic_default_querty3key7, R.xml.bulgarian_default_querty3key4,
			R.xml.catalan_default_querty3key12, R.xml.croatian_default_querty3key17,
			R.xml.czech_default_querty3key41, R.xml.danish_default_querty3key13,
			R.xml.dutch_default_querty3key23, R.xml.dutch1_default_querty3key43,
			R.xml.french_default_querty3key16, R.xml.finnish_default_querty3key29,
			R.xml.german_default_querty3key14, R.xml.german_default_querty3key14,
			R.xml.greek_default_querty3key3, R.xml.hebrew_default_querty3key9,
			R.xml.hindi_default_querty3key8, R.xml.hun_default_querty3key21,
			R.xml.indonesian_default_querty3key18, R.xml.italian_default_querty3key19,
			R.xml.japanese_default_querty3key39, R.xml.korean_default_querty3key11,
			R.xml.korean1_default_querty3key45, R.xml.lithu_default_querty3key20,
			R.xml.malay_default_querty3key22, R.xml.norwe_default_querty3key24,
			R.xml.persian_default_querty3key34, R.xml.polish_default_querty3key25,
			R.xml.portug_default_querty3key26, R.xml.roman_default_querty3key27,
			R.xml.russian_default_querty3key5, R.xml.serbian_default_querty3key33,
			R.xml.spanish_default_querty3key15, R.xml.slovak_default_querty3key28,
			R.xml.swedish_default_querty3key30, R.xml.tagalog_default_querty3key31,
			R.xml.thai_default_querty3key35, R.xml.turkish_default_querty3key37,
			R.xml.turkishfkey_default_querty3key42, R.xml.ukrai_default_querty3key32,
			R.xml.urdu_default_querty3key6, R.xml.viet_default_querty3key40,
			R.xml.chai1_default_querty3key36, R.xml.chai2_default_querty3key38,
			R.xml.chai3_default_querty3key44 };

	/**
	 * Plain-case table for the layout3 family. It keeps the same order and length as capslayout3
	 * and capsonlayout3, so a language index chosen here stays valid when the case state changes.
	 * Index 0 holds the gap English layout. Indices 1 to 45 are the same resources as in
	 * layout4simple and layout5simple, so only index 0 tells the three families apart.
	 */
	int layout3simple[] = {

			R.xml.eng_gap_default_querty, R.xml.eng_default_querty1,
			R.xml.eng_default_querty2, R.xml.arabic_default_querty7,
			R.xml.bulgarian_default_querty4, R.xml.catalan_default_querty12,
			R.xml.croatian_default_querty17, R.xml.czech_default_querty41,
			R.xml.danish_default_querty13, R.xml.dutch_default_querty23,
			R.xml.dutch1_default_querty43, R.xml.french_default_querty16,
			R.xml.finnish_default_querty29, R.xml.georgian_default_querty10,
			R.xml.german_default_querty14, R.xml.greek_default_querty3,
			R.xml.hebrew_default_querty9, R.xml.hindi_default_querty8,
			R.xml.hun_default_querty21, R.xml.indonesian_default_querty18,
			R.xml.italian_default_querty19, R.xml.japanese_default_querty39,
			R.xml.korean_default_querty11, R.xml.korean1_default_querty45,
			R.xml.lithu_default_querty20, R.xml.malay_default_querty22,
			R.xml.norwe_default_querty24, R.xml.persian_default_querty34,
			R.xml.polish_default_querty25, R.xml.portug_default_querty26,
			R.xml.roman_default_querty27, R.xml.russian_default_querty5,
			R.xml.serbian_default_querty33, R.xml.spanish_default_querty15,
			R.xml.slovak_default_querty28, R.xml.swedish_default_querty30,
			R.xml.tagalog_default_querty31, R.xml.thai_default_querty35,
			R.xml.turkish_default_querty37, R.xml.turkishfkey_default_querty42,
			R.xml.ukrai_default_querty32, R.xml.urdu_default_querty6,
			R.xml.viet_default_querty40, R.xml.chai1_default_querty36,
			R.xml.chai2_default_querty38, R.xml.chai3_default_querty44 };

	/**
	 * Caps counterpart of layout3simple, position for position. Each entry is the caps_ resource
	 * for the language at the same index in the plain table. Index 0 holds the caps gap English
	 * layout. Reordering this table without reordering layout3simple would show a different
	 * language when caps is applied.
	 */
	int capslayout3[] = {

			R.xml.caps_eng_gap_default_querty, R.xml.caps_eng_default_querty1,
			R.xml.caps_eng_default_querty2, R.xml.caps_arabic_default_querty7,
			R.xml.caps_bulgarian_default_querty4, R.xml.caps_catalan_default_querty12,
			R.xml.caps_croatian_default_querty17, R.xml.caps_czech_default_querty41,
			R.xml.caps_danish_default_querty13, R.xml.caps_dutch_default_querty23,
			R.xml.caps_dutch1_default_querty43, R.xml.caps_french_default_querty16,
			R.xml.caps_finnish_default_querty29, R.xml.caps_georgian_default_querty10,
			R.xml.caps_german_default_querty14, R.xml.caps_greek_default_querty3,
			R.xml.caps_hebrew_default_querty9, R.xml.caps_hindi_default_querty8,
			R.xml.caps_hun_default_querty21, R.xml.caps_indonesian_default_querty18,
			R.xml.caps_italian_default_querty19, R.xml.caps_japanese_default_querty39,
			R.xml.caps_korean_default_querty11, R.xml.caps_korean1_default_querty45,
			R.xml.caps_lithu_default_querty20, R.xml.caps_malay_default_querty22,
			R.xml.caps_norwe_default_querty24, R.xml.caps_persian_default_querty34,
			R.xml.caps_polish_default_querty25, R.xml.caps_portug_default_querty26,
			R.xml.caps_roman_default_querty27, R.xml.caps_russian_default_querty5,
			R.xml.caps_serbian_default_querty33, R.xml.caps_spanish_default_querty15,
			R.xml.caps_slovak_default_querty28, R.xml.caps_swedish_default_querty30,
			R.xml.caps_tagalog_default_querty31, R.xml.caps_thai_default_querty35,
			R.xml.caps_turkish_default_querty37, R.xml.caps_turkishfkey_default_querty42,
			R.xml.caps_ukrai_default_querty32, R.xml.caps_urdu_default_querty6,
			R.xml.caps_viet_default_querty40, R.xml.caps_chai1_default_querty36,
			R.xml.caps_chai2_default_querty38, R.xml.caps_chai3_default_querty44

	};

	/**
	 * Caps-on counterpart of layout3simple and capslayout3, with the same order and length. Index
	 * 0 holds the caps-on gap English layout. An entry moved here must also move in the other two
	 * layout3 tables.
	 */
	int capsonlayout3[] = {

			R.xml.capson_eng_gap_default_querty, R.xml.capson_eng_default_querty1,
			R.xml.capson_eng_default_querty2, R.xml.capson_arabic_default_querty7,
			R.xml.capson_bulgarian_default_querty4, R.xml.capson_catalan_default_querty12,
			R.xml.capson_croatian_default_querty17, R.xml.capson_czech_default_querty41,
			R.xml.capson_danish_default_querty13, R.xml.capson_dutch_default_querty23,
			R.xml.capson_dutch1_default_querty43, R.xml.capson_french_default_querty16,
			R.xml.capson_finnish_default_querty29, R.xml.capson_georgian_default_querty10,
			R.xml.capson_german_default_querty14, R.xml.capson_greek_default_querty3,
			R.xml.capson_hebrew_default_querty9, R.xml.capson_hindi_default_querty8,
			R.xml.capson_hun_default_querty21, R.xml.capson_indonesian_default_querty18,
			R.xml.capson_italian_default_querty19, R.xml.capson_japanese_default_querty39,
			R.xml.capson_korean_default_querty11, R.xml.capson_korean1_default_querty45,
			R.xml.capson_lithu_default_querty20, R.xml.capson_malay_default_querty22,
			R.xml.capson_norwe_default_querty24, R.xml.capson_persian_default_querty34,
			R.xml.capson_polish_default_querty25, R.xml.capson_portug_default_querty26,
			R.xml.capson_roman_default_querty27, R.xml.capson_russian_default_querty5,
			R.xml.capson_serbian_default_querty33, R.xml.capson_spanish_default_querty15,
			R.xml.capson_slovak_default_querty28, R.xml.capson_swedish_default_querty30,
			R.xml.capson_tagalog_default_querty31, R.xml.capson_thai_default_querty35,
			R.xml.capson_turkish_default_querty37, R.xml.capson_turkishfkey_default_querty42,
			R.xml.capson_ukrai_default_querty32, R.xml.capson_urdu_default_querty6,
			R.xml.capson_viet_default_querty40, R.xml.capson_chai1_default_querty36,
			R.xml.capson_chai2_default_querty38, R.xml.capson_chai3_default_querty44 };

	/**
	 * Plain-case table for the layout4 family. It matches layout3simple at every index except 0,
	 * which holds the right English layout instead of the gap one. A new language must take the
	 * same index here as in layout3simple, or switching families will change the active language.
	 */
	int layout4simple[] = {

			R.xml.eng_right_default_querty, R.xml.eng_default_querty1,
			R.xml.eng_default_querty2, R.xml.arabic_default_querty7,
			R.xml.bulgarian_default_querty4, R.xml.catalan_default_querty12,
			R.xml.croatian_default_querty17, R.xml.czech_default_querty41,
			R.xml.danish_default_querty13, R.xml.dutch_default_querty23,
			R.xml.dutch1_default_querty43, R.xml.french_default_querty16,
			R.xml.finnish_default_querty29, R.xml.georgian_default_querty10,
			R.xml.german_default_querty14, R.xml.greek_default_querty3,
			R.xml.hebrew_default_querty9, R.xml.hindi_default_querty8,
			R.xml.hun_default_querty21, R.xml.indonesian_default_querty18,
			R.xml.italian_default_querty19, R.xml.japanese_default_querty39,
			R.xml.korean_default_querty11, R.xml.korean1_default_querty45,
			R.xml.lithu_default_querty20, R.xml.malay_default_querty22,
			R.xml.norwe_default_querty24, R.xml.persian_default_querty34,
			R.xml.polish_default_querty25, R.xml.portug_default_querty26,
			R.xml.roman_default_querty27, R.xml.russian_default_querty5,
			R.xml.serbian_default_querty33, R.xml.spanish_default_querty15,
			R.xml.slovak_default_querty28, R.xml.swedish_default_querty30,
			R.xml.tagalog_default_querty31, R.xml.thai_default_querty35,
			R.xml.turkish_default_querty37, R.xml.turkishfkey_default_querty42,
			R.xml.ukrai_default_querty32, R.xml.urdu_default_querty6,
			R.xml.viet_default_querty40, R.xml.chai1_default_querty36,
			R.xml.chai2_default_querty38, R.xml.chai3_default_querty44 };

	/**
	 * Caps counterpart of layout4simple, position for position. It differs from capslayout3 only
	 * at index 0, which holds the caps right English layout.
	 */
	int capslayout4[] = {
			R.xml.caps_eng_right_default_querty,
			R.xml.caps_eng_default_querty1,
			R.xml.caps_eng_default_querty2,
			R.xml.caps_arabic_default_querty7,
			R.xml.caps_bulgarian_default_querty4,
			R.xml.caps_catalan_default_querty12,
			R.xml.caps_croatian_default_querty17,
			R.xml.caps_czech_default_querty41,
			R.xml.caps_danish_default_querty13,
			R.xml.caps_dutch_default_querty23,
			R.xml.caps_dutch1_default_querty43,
			R.xml.caps_french_default_querty16,
			R.xml.caps_finnish_default_querty29,
			R.xml.caps_georgian_default_querty10,
			R.xml.caps_german_default_querty14,
			R.xml.caps_greek_default_querty3,
			R.xml.caps_hebrew_default_querty9,
			R.xml.caps_hindi_default_querty8,
			R.xml.caps_hun_default_querty21,
			R.xml.caps_indonesian_default_querty18,
			R.xml.caps_italian_default_querty19,
			R.xml.caps_japanese_default_querty39,
			R.xml.caps_korean_default_querty11,
			R.xml.caps_korean1_default_querty45,
			R.xml.caps_lithu_default_querty20,
			R.xml.caps_malay_default_querty22,
			R.xml.caps_norwe_default_querty24,
			R.xml.caps_persian_default_querty34,
			R.xml.caps_polish_default_querty25,
			R.xml.caps_portug_default_querty26,
			R.xml.caps_roman_default_querty27,
			R.xml.caps_russian_default_querty5,
			R.xml.caps_serbian_default_querty33,
			R.xml.caps_spanish_default_querty15,
			R.xml.caps_slovak_default_querty28,
			R.xml.caps_swedish_default_querty30,
			R.xml.caps_tagalog_default_querty31,
			R.xml.caps_thai_default_querty35,
			R.xml.caps_turkish_default_querty37,
			R.xml.caps_turkishfkey_default_querty42,
			R.xml.caps_ukrai_default_querty32,
			R.xml.caps_urdu_default_querty6,
			R.xml.caps_viet_default_querty40,
			R.xml.caps_chai1_default_querty36,
			R.xml.caps_chai2_default_querty38,
			R.xml.caps_chai3_default_querty44

	};

	/**
	 * Caps-on counterpart of layout4simple and capslayout4, with the same order and length. Index
	 * 0 holds the caps-on right English layout. Every other index matches capsonlayout3.
	 */
	int capsonlayout4[] = {

			R.xml.capson_eng_right_default_querty,R.xml.capson_eng_default_querty1,
			R.xml.capson_eng_default_querty2, R.xml.capson_arabic_default_querty7,
			R.xml.capson_bulgarian_default_querty4, R.xml.capson_catalan_default_querty12,
			R.xml.capson_croatian_default_querty17, R.xml.capson_czech_default_querty41,
			R.xml.capson_danish_default_querty13, R.xml.capson_dutch_default_querty23,
			R.xml.capson_dutch1_default_querty43, R.xml.capson_french_default_querty16,
			R.xml.capson_finnish_default_querty29, R.xml.capson_georgian_default_querty10,
			R.xml.capson_german_default_querty14, R.xml.capson_greek_default_querty3,
			R.xml.capson_hebrew_default_querty9, R.xml.capson_hindi_default_querty8,
			R.xml.capson_hun_default_querty21, R.xml.capson_indonesian_default_querty18,
			R.xml.capson_italian_default_querty19, R.xml.capson_japanese_default_querty39,
			R.xml.capson_korean_default_querty11, R.xml.capson_korean1_default_querty45,
			R.xml.capson_lithu_default_querty20, R.xml.capson_malay_default_querty22,
			R.xml.capson_norwe_default_querty24, R.xml.capson_persian_default_querty34,
			R.xml.capson_polish_default_querty25, R.xml.capson_portug_default_querty26,
			R.xml.capson_roman_default_querty27, R.xml.capson_russian_default_querty5,
			R.xml.capson_serbian_default_querty33, R.xml.capson_spanish_default_querty15,
			R.xml.capson_slovak_default_querty28, R.xml.capson_swedish_default_querty30,
			R.xml.capson_tagalog_default_querty31, R.xml.capson_thai_default_querty35,
			R.xml.capson_turkish_default_querty37, R.xml.capson_turkishfkey_default_querty42,
			R.xml.capson_ukrai_default_querty32, R.xml.capson_urdu_default_querty6,
			R.xml.capson_viet_default_querty40, R.xml.capson_chai1_default_querty36,
			R.xml.capson_chai2_default_querty38, R.xml.capson_chai3_default_querty44 };

	/**
	 * Plain-case table for the layout5 family. It matches layout3simple at every index except 0,
	 * which holds the left English layout. Keep its order in step with capslayout5 and
	 * capsonlayout5.
	 */
	int layout5simple[] = {
			R.xml.eng_left_default_querty,			R.xml.eng_default_querty1,
			R.xml.eng_default_querty2, R.xml.arabic_default_querty7,
			R.xml.bulgarian_default_querty4, R.xml.catalan_default_querty12,
			R.xml.croatian_default_querty17, R.xml.czech_default_querty41,
			R.xml.danish_default_querty13, R.xml.dutch_default_querty23,
			R.xml.dutch1_default_querty43, R.xml.french_default_querty16,
			R.xml.finnish_default_querty29, R.xml.georgian_default_querty10,
			R.xml.german_default_querty14, R.xml.greek_default_querty3,
			R.xml.hebrew_default_querty9, R.xml.hindi_default_querty8,
			R.xml.hun_default_querty21, R.xml.indonesian_default_querty18,
			R.xml.italian_default_querty19, R.xml.japanese_default_querty39,
			R.xml.korean_default_querty11, R.xml.korean1_default_querty45,
			R.xml.lithu_default_querty20, R.xml.malay_default_querty22,
			R.xml.norwe_default_querty24, R.xml.persian_default_querty34,
			R.xml.polish_default_querty25, R.xml.portug_default_querty26,
			R.xml.roman_default_querty27, R.xml.russian_default_querty5,
			R.xml.serbian_default_querty33, R.xml.spanish_default_querty15,
			R.xml.slovak_default_querty28, R.xml.swedish_default_querty30,
			R.xml.tagalog_default_querty31, R.xml.thai_default_querty35,
			R.xml.turkish_default_querty37, R.xml.turkishfkey_default_querty42,
			R.xml.ukrai_default_querty32, R.xml.urdu_default_querty6,
			R.xml.viet_default_querty40, R.xml.chai1_default_querty36,
			R.xml.chai2_default_querty38, R.xml.chai3_default_querty44 };

	/**
	 * Caps counterpart of layout5simple, position for position. It differs from capslayout3 only
	 * at index 0, which holds the caps left English layout.
	 */
	int capslayout5[] = {

			R.xml.caps_eng_left_default_querty,
			R.xml.caps_eng_default_querty1,
			R.xml.caps_eng_default_querty2,
			R.xml.caps_arabic_default_querty7,
			R.xml.caps_bulgarian_default_querty4,
			R.xml.caps_catalan_default_querty12,
			R.xml.caps_croatian_default_querty17,
			R.xml.caps_czech_default_querty41,
			R.xml.caps_danish_default_querty13,
			R.xml.caps_dutch_default_querty23,
			R.xml.caps_dutch1_default_querty43,
			R.xml.caps_french_default_querty16,
			R.xml.caps_finnish_default_querty29,
			R.xml.caps_georgian_default_querty10,
			R.xml.caps_german_default_querty14,
			R.xml.caps_greek_default_querty3,
			R.xml.caps_hebrew_default_querty9,
			R.xml.caps_hindi_default_querty8,
			R.xml.caps_hun_default_querty21,
			R.xml.caps_indonesian_default_querty18,
			R.xml.caps_italian_default_querty19,
			R.xml.caps_japanese_default_querty39,
			R.xml.caps_korean_default_querty11,
			R.xml.caps_korean1_default_querty45,
			R.xml.caps_lithu_default_querty20,
			R.xml.caps_malay_default_querty22,
			R.xml.caps_norwe_default_querty24,
			R.xml.caps_persian_default_querty34,
			R.xml.caps_polish_default_querty25,
			R.xml.caps_portug_default_querty26,
			R.xml.caps_roman_default_querty27,
			R.xml.caps_russian_default_querty5,
			R.xml.caps_serbian_default_querty33,
			R.xml.caps_spanish_default_querty15,
			R.xml.caps_slovak_default_querty28,
			R.xml.caps_swedish_default_querty30,
			R.xml.caps_tagalog_default_querty31,
			R.xml.caps_thai_default_querty35,
			R.xml.caps_turkish_default_querty37,
			R.xml.caps_turkishfkey_default_querty42,
			R.xml.caps_ukrai_default_querty32,
			R.xml.caps_urdu_default_querty6,
			R.xml.caps_viet_default_querty40,
			R.xml.caps_chai1_default_querty36,
			R.xml.caps_chai2_default_querty38,
			R.xml.caps_chai3_default_querty44

	};

	/**
	 * Caps-on counterpart of layout5simple and capslayout5, with the same order and length. Index
	 * 0 holds the caps-on left English layout. Every other index matches capsonlayout3.
	 */
	int capsonlayout5[] = {

			R.xml.capson_eng_left_default_querty, R.xml.capson_eng_default_querty1,
			R.xml.capson_eng_default_querty2, R.xml.capson_arabic_default_querty7,
			R.xml.capson_bulgarian_default_querty4, R.xml.capson_catalan_default_querty12,
			R.xml.capson_croatian_default_querty17, R.xml.capson_czech_default_querty41,
			R.xml.capson_danish_default_querty13, R.xml.capson_dutch_default_querty23,
			R.xml.capson_dutch1_default_querty43, R.xml.capson_french_default_querty16,
			R.xml.capson_finnish_default_querty29, R.xml.capson_georgian_default_querty10,
			R.xml.capson_german_default_querty14, R.xml.capson_greek_default_querty3,
			R.xml.capson_hebrew_default_querty9, R.xml.capson_hindi_default_querty8,
			R.xml.capson_hun_default_querty21, R.xml.capson_indonesian_default_querty18,
			R.xml.capson_italian_default_querty19, R.xml.capson_japanese_default_querty39,
			R.xml.capson_korean_default_querty11, R.xml.capson_korean1_default_querty45,
			R.xml.capson_lithu_default_querty20, R.xml.capson_malay_default_querty22,
			R.xml.capson_norwe_default_querty24, R.xml.capson_persian_default_querty34,
			R.xml.capson_polish_default_querty25, R.xml.capson_portug_default_querty26,
			R.xml.capson_roman_default_querty27, R.xml.capson_russian_default_querty5,
			R.xml.capson_serbian_default_querty33, R.xml.capson_spanish_default_querty15,
			R.xml.capson_slovak_default_querty28, R.xml.capson_swedish_default_querty30,
			R.xml.capson_tagalog_default_querty31, R.xml.capson_thai_default_querty35,
			R.xml.capson_turkish_default_querty37, R.xml.capson_turkishfkey_default_querty42,
			R.xml.capson_ukrai_default_querty32, R.xml.capson_urdu_default_querty6,
			R.xml.capson_viet_default_querty40, R.xml.capson_chai1_default_querty36,
			R.xml.capson_chai2_default_querty38, R.xml.capson_chai3_default_querty44 };

	/**
	 * Starts as an empty string rather than null, so it can be read, measured or appended to
	 * before any shake word has been stored.
	 */
	String shakeWord = "";

}
