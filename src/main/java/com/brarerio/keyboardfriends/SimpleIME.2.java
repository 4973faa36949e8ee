package com.brarerio.keyboardfriends;

import android.annotation.SuppressLint;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.KeyboardView;

/**
 * Lint's NewApi check is turned off for the whole service, so calls above the minimum API level
 * are not flagged anywhere in this class. Any such call needs its own version check.
 */
@SuppressLint("NewApi")
public class SimpleIME extends InputMethodService implements
		KeyboardView.OnKeyboardActionListener, AccelerometerListener {

	

	/**
	 * Each array holds 46 XML keyboard resource ids. Index 0 is an English variant, 1 and 2 are
	 * further English layouts, and 3 to 45 follow one fixed language order starting with Arabic
	 * and ending with the three chai entries. These entries use the "3key" resource family. Like
	 * every array here, it must keep 46 entries, because an index that is valid in one array is
	 * expected to be valid in the others.
	 */
	int[] default3keyquerty = new int[] { R.xml.eng_default_querty3key0,
			R.xml.eng_default_querty3key1, R.xml.eng_default_querty3key2,
			R.xml.arabic_default_querty3key7, R.xml.bulgarian_default_querty3key4,
			R.xml.catalan_default_querty3key12, R.xml.croatian_default_querty3key17,
			R.xml.czech_default_querty3key41, R.xml.danish_default_querty3key13,
			R.xml.dutch_default_querty3key23, R.xml.dutch1_default_querty3key43,
			R.xml.french_default_querty3key16, R.xml.finnish_default_querty3key29,
			R.xml.german_default_querty3key14,
			R.xml.german_default_querty3key14, R.xml.greek_default_querty3key3,
			R.xml.hebrew_default_querty3key9, R.xml.hindi_default_querty3key8,
			R.xml.hun_default_querty3key21, R.xml.indonesian_default_querty3key18,
			R.xml.italian_default_querty3key19, R.xml.japanese_default_querty3key39,
			R.xml.korean_default_querty3key11, R.xml.korean1_default_querty3key45,
			R.xml.lithu_default_querty3key20, R.xml.malay_default_querty3key22,
			R.xml.norwe_default_querty3key24, R.xml.persian_default_querty3key34,
			R.xml.polish_default_querty3key25, R.xml.portug_default_querty3key26,
			R.xml.roman_default_querty3key27, R.xml.russian_default_querty3key5,
			R.xml.serbian_default_querty3key33, R.xml.spanish_default_querty3key15,
			R.xml.slovak_default_querty3key28, R.xml.swedish_default_querty3key30,
			R.xml.tagalog_default_querty3key31, R.xml.thai_default_querty3key35,
			R.xml.turkish_default_querty3key37, R.xml.turkishfkey_default_querty3key42,
			R.xml.ukrai_default_querty3key32, R.xml.urdu_default_querty3key6,
			R.xml.viet_default_querty3key40, R.xml.chai1_default_querty3key36,
			R.xml.chai2_default_querty3key38, R.xml.chai3_default_querty3key44 };

	/**
	 * This is the lower-case family built around the "gap" English layout at index 0. Indices 1 to
	 * 45 are the same resources as in layout4simple and layout5simple. Only index 0 tells the
	 * three families apart, so a new language must be added at the same position in all of them.
	 */
	int[] layout3simple = new int[] { R.xml.eng_gap_default_querty,
			R.xml.eng_default_querty1, R.xml.eng_default_querty2,
			R.xml.arabic_default_querty7, R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12, R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41, R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23, R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16, R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10, R.xml.german_default_querty14,
			R.xml.greek_default_querty3, R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8, R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18, R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39, R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45, R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22, R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34, R.xml.polish_default_querty25,
			R.xml.portug_default_querty26, R.xml.roman_default_querty27,
			R.xml.russian_default_querty5, R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15, R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30, R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35, R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42, R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6, R.xml.viet_default_querty40,
			R.xml.chai1_default_querty36, R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44 };

	/**
	 * This is the caps counterpart of layout3simple and must stay index-aligned with it. For
	 * example, index 15 is Greek in both arrays. Moving an entry in only one array would switch to
	 * a different language when caps is toggled.
	 */
	int[] capslayout3 = new int[] { R.xml.caps_eng_gap_default_querty,
			R.xml.caps_eng_default_querty1, R.xml.caps_eng_default_querty2,
			R.xml.caps_arabic_default_querty7, R.xml.caps_bulgarian_default_querty4,
			R.xml.caps_catalan_default_querty12, R.xml.caps_croatian_default_querty17,
			R.xml.caps_czech_default_querty41, R.xml.caps_danish_default_querty13,
			R.xml.caps_dutch_default_querty23, R.xml.caps_dutch1_default_querty43,
			R.xml.caps_french_default_querty16, R.xml.caps_finnish_default_querty29,
			R.xml.caps_georgian_default_querty10, R.xml.caps_german_default_querty14,
			R.xml.caps_greek_default_querty3, R.xml.caps_hebrew_default_querty9,
			R.xml.caps_hindi_default_querty8, R.xml.caps_hun_default_querty21,
			R.xml.caps_indonesian_default_querty18, R.xml.caps_italian_default_querty19,
			R.xml.caps_japanese_default_querty39, R.xml.caps_korean_default_querty11,
			R.xml.caps_korean1_default_querty45, R.xml.caps_lithu_default_querty20,
			R.xml.caps_malay_default_querty22, R.xml.caps_norwe_default_querty24,
			R.xml.caps_persian_default_querty34, R.xml.caps_polish_default_querty25,
			R.xml.caps_portug_default_querty26, R.xml.caps_roman_default_querty27,
			R.xml.caps_russian_default_querty5, R.xml.caps_serbian_default_querty33,
			R.xml.caps_spanish_default_querty15, R.xml.caps_slovak_default_querty28,
			R.xml.caps_swedish_default_querty30, R.xml.caps_tagalog_default_querty31,
			R.xml.caps_thai_default_querty35, R.xml.caps_turkish_default_querty37,
			R.xml.caps_turkishfkey_default_querty42, R.xml.caps_ukrai_default_querty32,
			R.xml.caps_urdu_default_querty6, R.xml.caps_viet_default_querty40,
			R.xml.caps_chai1_default_querty36, R.xml.caps_chai2_default_querty38,
			R.xml.caps_chai3_default_querty44 };

	/**
	 * This is the caps-on counterpart of layout3simple and capslayout3. All three must keep the
	 * same length and language order, so that one index selects the same language in the lower,
	 * caps and caps-on states.
	 */
	int[] capsonlayout3 = new int[] {
			R.xml.capson_eng_gap_default_querty,
			R.xml.capson_eng_default_querty1, R.xml.capson_eng_default_querty2,
			R.xml.capson_arabic_default_querty7, R.xml.capson_bulgarian_default_querty4,
			R.xml.capson_catalan_default_querty12, R.xml.capson_croatian_default_querty17,
			R.xml.capson_czech_default_querty41, R.xml.capson_danish_default_querty13,
			R.xml.capson_dutch_default_querty23, R.xml.capson_dutch1_default_querty43,
			R.xml.capson_french_default_querty16, R.xml.capson_finnish_default_querty29,
			R.xml.capson_georgian_default_querty10, R.xml.capson_german_default_querty14,
			R.xml.capson_greek_default_querty3, R.xml.capson_hebrew_default_querty9,
			R.xml.capson_hindi_default_querty8, R.xml.capson_hun_default_querty21,
			R.xml.capson_indonesian_default_querty18, R.xml.capson_italian_default_querty19,
			R.xml.capson_japanese_default_querty39, R.xml.capson_korean_default_querty11,
			R.xml.capson_korean1_default_querty45, R.xml.capson_lithu_default_querty20,
			R.xml.capson_malay_default_querty22, R.xml.capson_norwe_default_querty24,
			R.xml.capson_persian_default_querty34, R.xml.capson_polish_default_querty25,
			R.xml.capson_portug_default_querty26, R.xml.capson_roman_default_querty27,
			R.xml.capson_russian_default_querty5, R.xml.capson_serbian_default_querty33,
			R.xml.capson_spanish_default_querty15, R.xml.capson_slovak_default_querty28,
			R.xml.capson_swedish_default_querty30, R.xml.capson_tagalog_default_querty31,
			R.xml.capson_thai_default_querty35, R.xml.capson_turkish_default_querty37,
			R.xml.capson_turkishfkey_default_querty42, R.xml.capson_ukrai_default_querty32,
			R.xml.capson_urdu_default_querty6, R.xml.capson_viet_default_querty40,
			R.xml.capson_chai1_default_querty36, R.xml.capson_chai2_default_querty38,
			R.xml.capson_chai3_default_querty44 };

	/**
	 * This is the family built around the "right" English layout. It matches layout3simple
	 * everywhere except index 0, so the language index does not change when the user switches
	 * between gap, right and left.
	 */
	int[] layout4simple = new int[] { R.xml.eng_right_default_querty,
			R.xml.eng_default_querty1, R.xml.eng_default_querty2,
			R.xml.arabic_default_querty7, R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12, R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41, R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23, R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16, R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10, R.xml.german_default_querty14,
			R.xml.greek_default_querty3, R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8, R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18, R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39, R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45, R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22, R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34, R.xml.polish_default_querty25,
			R.xml.portug_default_querty26, R.xml.roman_default_querty27,
			R.xml.russian_default_querty5, R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15, R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30, R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35, R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42, R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6, R.xml.viet_default_querty40,
			R.xml.chai1_default_querty36, R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44 };

	/**
	 * This is the caps counterpart of layout4simple, index-aligned with it. Index 0 is the caps
	 * form of the right-hand English layout, and indices 1 to 45 match capslayout3 and
	 * capslayout5.
	 */
	int[] capslayout4 = new int[] { R.xml.caps_eng_right_default_querty,
			R.xml.caps_eng_default_querty1, R.xml.caps_eng_default_querty2,
			R.xml.caps_arabic_default_querty7, R.xml.caps_bulgarian_default_querty4,
			R.xml.caps_catalan_default_querty12,R.xml.caps_croatian_default_querty17,R.xml.caps_czech_default_querty41,
			R.xml.caps_danish_default_querty13, R.xml.caps_dutch_default_querty23,R.xml.caps_dutch1_default_querty43,
			R.xml.caps_french_default_querty16,R.xml.caps_finnish_default_querty29, R.xml.caps_georgian_default_querty10, 
			R.xml.caps_german_default_querty14,R.xml.caps_greek_default_querty3, R.xml.caps_hebrew_default_querty9, 
			R.xml.caps_hindi_default_querty8,R.xml.caps_hun_default_querty21,R.xml.caps_indonesian_default_querty18,
			R.xml.caps_italian_default_querty19,R.xml.caps_japanese_default_querty39,R.xml.caps_korean_default_querty11,
			R.xml.caps_korean1_default_querty45,R.xml.caps_lithu_default_querty20,R.xml.caps_malay_default_querty22, 
			R.xml.caps_norwe_default_querty24,R.xml.caps_persian_default_querty34,R.xml.caps_polish_default_querty25, 
			R.xml.caps_portug_default_querty26,R.xml.caps_roman_default_querty27,R.xml.caps_russian_default_querty5,
			R.xml.caps_serbian_default_querty33,R.xml.caps_spanish_default_querty15,R.xml.caps_slovak_default_querty28,
			R.xml.caps_swedish_default_querty30,R.xml.caps_tagalog_default_querty31,R.xml.caps_thai_default_querty35,
			R.xml.caps_turkish_default_querty37,R.xml.caps_turkishfkey_default_querty42,R.xml.caps_ukrai_default_querty32, 
			R.xml.caps_urdu_default_querty6,R.xml.caps_viet_default_querty40,R.xml.caps_chai1_default_querty36,
			R.xml.caps_chai2_default_querty38,R.xml.caps_chai3_default_querty44 };

	/**
	 * This is the caps-on counterpart of layout4simple and capslayout4. It holds 46 entries in the
	 * same language order, with the right-hand English variant at index 0.
	 */
	int[] capsonlayout4 = new int[] {
			R.xml.capson_eng_right_default_querty,R.xml.capson_eng_default_querty1,
			R.xml.capson_eng_default_querty2,R.xml.capson_arabic_default_querty7,
			R.xml.capson_bulgarian_default_querty4,R.xml.capson_catalan_default_querty12,
			R.xml.capson_croatian_default_querty17,R.xml.capson_czech_default_querty41,
			R.xml.capson_danish_default_querty13, R.xml.capson_dutch_default_querty23,
			R.xml.capson_dutch1_default_querty43,R.xml.capson_french_default_querty16,
			R.xml.capson_finnish_default_querty29,R.xml.capson_georgian_default_querty10,
			R.xml.capson_german_default_querty14,R.xml.capson_greek_default_querty3,
			R.xml.capson_hebrew_default_querty9,R.xml.capson_hindi_default_querty8,
			R.xml.capson_hun_default_querty21,R.xml.capson_indonesian_default_querty18,
			R.xml.capson_italian_default_querty19,R.xml.capson_japanese_default_querty39,
			R.xml.capson_korean_default_querty11,R.xml.capson_korean1_default_querty45,
			R.xml.capson_lithu_default_querty20,R.xml.capson_malay_default_querty22, 
			R.xml.capson_norwe_default_querty24,R.xml.capson_persian_default_querty34,
			R.xml.capson_polish_default_querty25,R.xml.capson_portug_default_querty26,
			R.xml.capson_roman_default_querty27,R.xml.capson_russian_default_querty5,
			R.xml.capson_serbian_default_querty33,R.xml.capson_spanish_default_querty15,
			R.xml.capson_slovak_default_querty28,R.xml.capson_swedish_default_querty30,
			R.xml.capson_tagalog_default_querty31,R.xml.capson_thai_default_querty35,
			R.xml.capson_turkish_default_querty37,R.xml.capson_turkishfkey_default_querty42,
			R.xml.capson_ukrai_default_querty32,R.xml.capson_urdu_default_querty6,
			R.xml.capson_viet_default_querty40,R.xml.capson_chai1_default_querty36,
			R.xml.capson_chai2_default_querty38,R.xml.capson_chai3_default_querty44 };

	/**
	 * This is the family built around the "left" English layout. It differs from layout3simple and
	 * layout4simple only at index 0, and the remaining entries must stay in the same order as in
	 * those arrays.
	 */
	int[] layout5simple = new int[] { R.xml.eng_left_default_querty,
			R.xml.eng_default_querty1, R.xml.eng_default_querty2,
			R.xml.arabic_default_querty7, R.xml.bulgarian_default_querty4,
			R.xml.catalan_default_querty12, R.xml.croatian_default_querty17,
			R.xml.czech_default_querty41, R.xml.danish_default_querty13,
			R.xml.dutch_default_querty23, R.xml.dutch1_default_querty43,
			R.xml.french_default_querty16, R.xml.finnish_default_querty29,
			R.xml.georgian_default_querty10, R.xml.german_default_querty14,
			R.xml.greek_default_querty3, R.xml.hebrew_default_querty9,
			R.xml.hindi_default_querty8, R.xml.hun_default_querty21,
			R.xml.indonesian_default_querty18, R.xml.italian_default_querty19,
			R.xml.japanese_default_querty39, R.xml.korean_default_querty11,
			R.xml.korean1_default_querty45, R.xml.lithu_default_querty20,
			R.xml.malay_default_querty22, R.xml.norwe_default_querty24,
			R.xml.persian_default_querty34, R.xml.polish_default_querty25,
			R.xml.portug_default_querty26, R.xml.roman_default_querty27,
			R.xml.russian_default_querty5, R.xml.serbian_default_querty33,
			R.xml.spanish_default_querty15, R.xml.slovak_default_querty28,
			R.xml.swedish_default_querty30, R.xml.tagalog_default_querty31,
			R.xml.thai_default_querty35, R.xml.turkish_default_querty37,
			R.xml.turkishfkey_default_querty42, R.xml.ukrai_default_querty32,
			R.xml.urdu_default_querty6, R.xml.viet_default_querty40,
			R.xml.chai1_default_querty36, R.xml.chai2_default_querty38,
			R.xml.chai3_default_querty44 };

	/**
	 * This is the caps counterpart of layout5simple. Index 0 is the caps form of the left-hand
	 * English layout, and every other index names the same language as in the other arrays.
	 */
	int[] capslayout5 = new int[] { R.xml.caps_eng_left_default_querty,
			R.xml.caps_eng_default_querty1, R.xml.caps_eng_default_querty2,
			R.xml.caps_arabic_default_querty7, R.xml.caps_bulgarian_default_querty4,
			R.xml.caps_catalan_default_querty12, R.xml.caps_croatian_default_querty17,
			R.xml.caps_czech_default_querty41, R.xml.caps_danish_default_querty13,
			R.xml.caps_dutch_default_querty23, R.xml.caps_dutch1_default_querty43,
			R.xml.caps_french_default_querty16, R.xml.caps_finnish_default_querty29,
			R.xml.caps_georgian_default_querty10, R.xml.caps_german_default_querty14,
			R.xml.caps_greek_default_querty3, R.xml.caps_hebrew_default_querty9,
			R.xml.caps_hindi_default_querty8, R.xml.caps_hun_default_querty21,
			R.xml.caps_indonesian_default_querty18, R.xml.caps_italian_default_querty19,
			R.xml.caps_japanese_default_querty39, R.xml.caps_korean_default_querty11,
			R.xml.caps_korean1_default_querty45, R.xml.caps_lithu_default_querty20,
			R.xml.caps_malay_default_querty22, R.xml.caps_norwe_default_querty24,
			R.xml.caps_persian_default_querty34, R.xml.caps_polish_default_querty25,
			R.xml.caps_portug_default_querty26, R.xml.caps_roman_default_querty27,
			R.xml.caps_russian_default_querty5, R.xml.caps_serbian_default_querty33,
			R.xml.caps_spanish_default_querty15, R.xml.caps_slovak_default_querty28,
			R.xml.caps_swedish_default_querty30, R.xml.caps_tagalog_default_querty31,
			R.xml.caps_thai_default_querty35, R.xml.caps_turkish_default_querty37,
			R.xml.caps_turkishfkey_default_querty42, R.xml.caps_ukrai_default_querty32,
			R.xml.caps_urdu_default_querty6, R.xml.caps_viet_default_querty40,
			R.xml.caps_chai1_default_querty36, R.xml.caps_chai2_default_querty38,
			R.xml.caps_chai3_default_querty44 };

	/**
	 * This is the caps-on counterpart of layout5simple and capslayout5. It must keep the same
	 * length of 46, so that an index taken from any other array cannot run past its end.
	 */
	int[] capsonlayout5 = new int[] { R.xml.capson_eng_left_default_querty,
			R.xml.capson_eng_default_querty1, R.xml.capson_eng_default_querty2,
			R.xml.capson_arabic_default_querty7, R.xml.capson_bulgarian_default_querty4,
			R.xml.capson_catalan_default_querty12, R.xml.capson_croatian_default_querty17,
			R.xml.capson_czech_default_querty41, R.xml.capson_danish_default_querty13,
			R.xml.capson_dutch_default_querty23, R.xml.capson_dutch1_default_querty43,
			R.xml.capson_french_default_querty16, R.xml.capson_finnish_default_querty29,
			R.xml.capson_georgian_default_querty10, R.xml.capson_german_default_querty14,
			R.xml.capson_greek_default_querty3, R.xml.capson_hebrew_default_querty9,
			R.xml.capson_hindi_default_querty8, R.xml.capson_hun_default_querty21,
			R.xml.capson_indonesian_default_querty18, R.xml.capson_italian_default_querty19,
			R.xml.capson_japanese_default_querty39, R.xml.capson_korean_default_querty11,
			R.xml.capson_korean1_default_querty45, R.xml.capson_lithu_default_querty20,
			R.xml.capson_malay_default_querty22, R.xml.capson_norwe_default_querty24,
			R.xml.capson_persian_default_querty34, R.xml.capson_polish_default_querty25,
			R.xml.capson_portug_default_querty26, R.xml.capson_roman_default_querty27,
			R.xml.capson_russian_default_querty5, R.xml.capson_serbian_default_querty33,
			R.xml.capson_spanish_default_querty15, R.xml.capson_slovak_default_querty28,
			R.xml.capson_swedish_default_querty30, R.xml.capson_tagalog_default_querty31,
			R.xml.capson_thai_default_querty35, R.xml.capson_turkish_default_querty37,
			R.xml.capson_turkishfkey_default_querty42, R.xml.capson_ukrai_default_querty32,
			R.xml.capson_urdu_default_querty6, R.xml.capson_viet_default_querty40,
			R.xml.capson_chai1_default_querty36, R.xml.capson_chai2_default_querty38,
			R.xml.capson_chai3_default_querty44 };
	
	/**
	 * This starts out empty rather than null, so it can be read or appended to before anything has
	 * been assigned to it.
	 */
	String  shakeWord ="";

	
}
