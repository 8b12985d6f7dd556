/*
 * Serves the localization table as a downloadable UTF-8 XML file. Display takes the language list
 * and the column-major string table from the model stored under LocalizedStringsModel's name in
 * the owning activity space. It hands both to ConvertDataToXML and writes the resulting bytes and
 * response headers to the web data. Init must run before Display so the owner is set, and the
 * string constants name the elements and attributes of the generated XML.
 */
package com.lansadex.portalpages.admin.ptutilities.localizedstrings;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.xml.dom.XPBuilder;
import com.lansadex.openfoundation.xml.dom.XPDocument;
import com.lansadex.openfoundation.xml.dom.XPElement;
import com.lansadex.openfoundation.xml.dom.XPText;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;

public class LocalizedStringsDownloadDP implements IDisplayPage{
	public static final String STR_MVC_CLASS_NAME = "LocalizedStringsDownload";
	public static final String LOC_XML_ROOT_NODE = "localizationtable";
	public static final String LOC_XML_LANGS_NODE = "languages";
	public static final String LOC_XML_SEGMENTS_NODE = "segments";
	public static final String LOC_XML_COUNT_ATT = "count";
	public static final String LOC_XML_LANG_NODE = "language";
	public static final String LOC_XML_SEGMENT_NODE = "segment";
	public static final String LOC_XML_CLASSID_ATT = "classid";
	public static final String LOC_XML_ITEMID_ATT = "itemid";
	public static final String LOC_XML_STRINGID_ATT = "stringid";
	public static final String LOC_XML_SOURCE_NODE = "source";
	public static final String LOC_XML_TARGET_NODE = "target";
	public static final String LOC_XML_LANG_ATT = "language";

	/**
	 * Owner set by Init; Display uses it to look up the model, so it is null until Init has been
	 * called.
	 */
	protected AActivitySpace m_asOwner = null;

	public void Display(IWebData webData) {		
		// The cast requires the stored model to implement the read-only interface; GetData and
		// GetLangs may load from the server on first use.
		ILocalizedStringsModelRO model = (ILocalizedStringsModelRO) m_asOwner.GetModel(LocalizedStringsModel.STR_MVC_CLASS_NAME);
		Object objData = model.GetData();
		String [] arrLangs = model.GetLangs();
		
		webData.SetData(ConvertDataToXML(arrLangs, objData));

		// Specify that we're returning xml
		webData.SetHeader( "Content-Type", "text/xml; charset=UTF-8");
		// The attachment disposition makes the browser save the response as LocalizedStrings.xml
		// instead of displaying it.
		webData.SetHeader( "Content-Disposition","attachment; filename=LocalizedStrings.xml;");		
	}

	public String GetName() {
		return LocalizedStringsDownloadDP.STR_MVC_CLASS_NAME;
	}

	public AActivitySpace GetOwner() {
		return m_asOwner;
	}

	public void Init(AActivitySpace parent) {
		m_asOwner = parent;
	}
	
	/**
	 * Produces a localizationtable root with a languages child, listing each language as text, and
	 * a segments child with one segment per table row; both carry a count attribute, and a null
	 * objData gives an empty segments element with count 0. arrLangs must not be null.
	 */
	private byte [] ConvertDataToXML(String [] arrLangs, Object objData){
		XPDocument docXML = new XPDocument();
		
		XPElement elemRoot = docXML.CreateElement(LOC_XML_ROOT_NODE);
		docXML.AppendChild(elemRoot);
		
		XPElement elemLangs = docXML.CreateElement(LOC_XML_LANGS_NODE);
		XPElement elemStrings = docXML.CreateElement(LOC_XML_SEGMENTS_NODE);
		elemRoot.AppendChild(elemLangs);
		elemRoot.AppendChild(elemStrings);

		elemLangs.SetAttribute(LOC_XML_COUNT_ATT, XPConvert.ToString(arrLangs.length));
		
		for (int iLangIndex = 0; iLangIndex < arrLangs.length; iLangIndex++)
		{
			XPElement elemLang = docXML.CreateElement(LOC_XML_LANG_NODE);
			elemLangs.AppendChild(elemLang);
			
			XPText textLang = docXML.CreateTextNode(arrLangs[iLangIndex]);
			elemLang.AppendChild(textLang);
		}
		
		if (null != objData){
			// The table is column-major: the first index picks the column and the second the row,
			// so every column needs at least as many entries as column 0.
			Object [][] arrData = (Object[][]) objData;
			
			// Columns: class id, item id, string id, source string, source language, then one per target language.
			int iNumCols = arrData.length;
			// The row count comes from column 0, so a non-null table must have at least one
			// column.
			int iNumRows = arrData[0].length;
			
			elemStrings.SetAttribute(LOC_XML_COUNT_ATT, XPConvert.ToString(iNumRows));
		
			for (int iRowIndex = 0; iRowIndex < iNumRows; iRowIndex++){			
				
				XPElement elemString = docXML.CreateElement(LOC_XML_SEGMENT_NODE);
				elemStrings.AppendChild(elemString);
				
				elemString.SetAttribute(LOC_XML_CLASSID_ATT, XPConvert.ToString(arrData[0][iRowIndex]));
				elemString.SetAttribute(LOC_XML_ITEMID_ATT, XPConvert.ToString(arrData[1][iRowIndex]));
				elemString.SetAttribute(LOC_XML_STRINGID_ATT, XPConvert.ToString(arrData[2][iRowIndex]));
				
				XPElement elemSourceString = docXML.CreateElement(LOC_XML_SOURCE_NODE);
				elemString.AppendChild(elemSourceString);
				
				// ObToString turns null cells into empty strings, so a missing source language
				// gives an empty language attribute instead of an exception.
				String sLang = ObToString(arrData[4][iRowIndex]);
				elemSourceString.SetAttribute(LOC_XML_LANG_ATT, sLang);
				
				String sValue = ObToString(arrData[3][iRowIndex]);
				XPText textPrimaryString = docXML.CreateTextNode(sValue);
				elemSourceString.AppendChild(textPrimaryString);
				
				// Columns from index 5 on pair with arrLangs in order: with languages {de, fr}
				// there are 7 columns, and column 5 becomes a target with language de and column 6
				// one with fr.
				for (int iColIndex = 5; iColIndex < iNumCols; iColIndex++)
				{
					XPElement elemLocalization = docXML.CreateElement(LOC_XML_TARGET_NODE);
					elemString.AppendChild(elemLocalization);
					
					// Requires arrLangs to hold at least iNumCols minus 5 entries.
					elemLocalization.SetAttribute(LOC_XML_LANG_ATT, arrLangs[iColIndex-5]);
					
					String sLocalizedString = ObToString(arrData[iColIndex][iRowIndex]);
					XPText textString = docXML.CreateTextNode(sLocalizedString);
					elemLocalization.AppendChild(textString);
				}
			}
		}
		else{
			elemStrings.SetAttribute(LOC_XML_COUNT_ATT, "0");
		}
		
		// UTF-8 matches the charset declared in the Content-Type header that Display sets.
		return XPBuilder.GetDocumentAsByteArray(docXML, "UTF-8");
	}
	
	/**
	 * Null-safe toString used for the source, language and target text; the ID attributes go
	 * through XPConvert.ToString instead.
	 */
	private String ObToString(Object ob){
		String sOut = "";
		if (null != ob){
			sOut = ob.toString();						
		}
		return sOut;
	}
}
