package com.lansadex.portalpages.admin.ptutilities.localizedstrings;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.XPRequest;
import com.lansadex.openfoundation.xml.dom.XPBuilder;
import com.lansadex.openfoundation.xml.dom.XPDocument;
import com.lansadex.openfoundation.xml.dom.XPElement;
import com.lansadex.openfoundation.xml.dom.XPNode;
import com.lansadex.openfoundation.xml.dom.XPNodeList;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.IHTTPControl;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;

public class LocalizedStringsControl extends EditorRepostControl implements IHTTPControl
{

    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
                                                             "com.lansadex.portalpages.admin.ptutilities.localizedstrings.LocalizedStringsControl");

	public static final String STR_MVC_CLASS_NAME = "LocalizedStrings";
	public static final int POSTTOSELF_ACTION_UPLOAD_LOCALIZED = 80;
	/**
	 * The validating loader is given this DTD. It expects a localizationtable holding languages
	 * followed by segments, and each segment needs classid, itemid and stringid plus one source
	 * element and any number of targets.
	 */
	private static final String LOCALIZED_STRINGS_DTD = "<!DOCTYPE localizationtable [" +
			"<!ELEMENT localizationtable  (languages,segments)><!ATTLIST localizationtable  xml:space (default|preserve) 'default'>" +
			"<!ELEMENT languages (language*)><!ATTLIST languages count CDATA #IMPLIED>" +
			"<!ELEMENT language  (#PCDATA)><!ATTLIST language  xml:space (default|preserve) 'preserve'>" +
			"<!ELEMENT segments  (segment*)><!ATTLIST segments  count CDATA #IMPLIED>" +
			"<!ELEMENT segment   (source,target*)><!ATTLIST segment   classid CDATA #REQUIRED><!ATTLIST segment   itemid CDATA #REQUIRED><!ATTLIST segment   stringid CDATA #REQUIRED>" +
			"<!ELEMENT source    (#PCDATA)><!ATTLIST source    language CDATA #REQUIRED><!ATTLIST source    xml:space (default|preserve) 'preserve'>" +
			"<!ELEMENT target    (#PCDATA)><!ATTLIST target    language CDATA #REQUIRED><!ATTLIST target    xml:space (default|preserve) 'preserve'>" +
		"]>";

	private IXPRequest m_request = null;

	private Object[][] m_arrData = null;
	private String[] m_saLangs = null;

    public LocalizedStringsControl() {
    }

    public Object Create()
    {
        return new LocalizedStringsControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * The request is kept only for the next PerformAction, which clears it.
     */
    public void SetHTTPItems(IXPRequest request, IWebData pageData){
		this.m_request = request;
    }
    /**
     * Handles the upload action itself; any other action is passed
     * through to the repost control.
     */
    protected void PerformAction(int _nAction)
    {
        switch(_nAction)
        {
            // The upload action is handled here alone and is not passed to the base control.
            case(POSTTOSELF_ACTION_UPLOAD_LOCALIZED):
                PerformUploadAction();
                break;
            default:
                super.PerformAction(_nAction);
                break;
        }

		// Request and parsed data are cleared after every action, so none of them outlive a single
		// repost.
		this.m_request = null;

		this.m_arrData = null;
		this.m_saLangs = null;
    }

	/**
	 * Parses the uploaded localization table into m_arrData and m_saLangs.
	 * @param xpdocUploaded
	 * @return the message to show to the user
	 */
	private String ParseUploadedXML(XPDocument xpdocUploaded) {

		// initialize xml values
		m_arrData = null ;
		// Both fields are assigned only at the very end of parsing, so any early return or
		// exception leaves them null.
		m_saLangs = null ;

		try {
			XPElement elemRoot = xpdocUploaded.GetDocumentElement();
			if (null == elemRoot) {
				return m_asOwner.GetString(2456, "ptmsgs_portaladminmsgs");
			}


			// Get the languages element
			XPElement elemLangs = (XPElement) elemRoot.GetElementsByTagName("languages").Item(0);
			if (null == elemLangs) {
				return XPResourceManager.FormatMessage(m_asOwner.GetString(2457, "ptmsgs_portaladminmsgs"),
														"languages");
			}

			// Get the segments element
			XPElement elemStrings = (XPElement) elemRoot.GetElementsByTagName("segments").Item(0);
			if (null == elemStrings) {
				return XPResourceManager.FormatMessage(m_asOwner.GetString(2457, "ptmsgs_portaladminmsgs"),
														"segments");
			}

			// treat this element like an array and get the children as an array
			XPNodeList nodesLang = elemLangs.GetChildNodes();

			// if all the xml nodes we want exist create the values we need from the XML
			int iNumLangs = 0;
			// Each child of languages becomes one language, indexed by its position.
			if (nodesLang != null) {
				iNumLangs = nodesLang.GetLength();
			}

			String[] saLangs = new String[iNumLangs];

			// This maps each language code to its index. A repeated code maps to its last
			// position.
			XPHashtable mapLangs = new XPHashtable();
			if (0 < iNumLangs) {
				for (int iLangIndex = 0; iLangIndex < iNumLangs; iLangIndex++) {
					XPNode nodeLang = nodesLang.Item(iLangIndex);
					String sLang = nodeLang.GetFirstChild().GetNodeValue();
					saLangs[iLangIndex] = sLang;
					// mapLangs is used to store a list of lang codes to indexes for use further on in this method
					mapLangs.PutElement(sLang, new Integer(iLangIndex));
				}
			}else {
				// An upload with no languages is rejected even if it contains segments.
				return m_asOwner.GetString(2458, "ptmsgs_portaladminmsgs");
			}

			// treat this element like an array and get the children as an array
			XPNodeList nodesStrings = elemStrings.GetChildNodes();

			Object[][] arrData = null;

			int iNumStrings = 0;
			if (nodesStrings != null) {
				iNumStrings = nodesStrings.GetLength();
			}

			// note: will only add strings if there are any to add
			if (0 < iNumStrings) {
				// note: the first five rows hold classid, itemid, stringid, source and source language
				// of the string while the rest hold the target strings
				arrData = new Object[5 + iNumLangs][iNumStrings];

				for (int iStringIndex = 0; iStringIndex < iNumStrings; iStringIndex++) {
					XPElement elemString = (XPElement) nodesStrings.Item(iStringIndex);
					// verify the XML
					String sItem = elemString.GetAttribute("classid");
					if ((null == sItem) || (0 == sItem.length())) {
						return XPResourceManager.FormatMessage(m_asOwner.GetString(2459, "ptmsgs_portaladminmsgs"),
																"classid",
																XPConvert.ToString(iStringIndex));
					}
					int intClassID = XPConvert.ToInteger(sItem);
					sItem = elemString.GetAttribute("itemid");
					if ((null == sItem) || (0 == sItem.length())) {
						return XPResourceManager.FormatMessage(m_asOwner.GetString(2459, "ptmsgs_portaladminmsgs"),
																"itemid",
																XPConvert.ToString(iStringIndex));
					}
					int intItemID = XPConvert.ToInteger(sItem);
					sItem = elemString.GetAttribute("stringid");
					if ((null == sItem) || (0 == sItem.length())) {
						return XPResourceManager.FormatMessage(m_asOwner.GetString(2459, "ptmsgs_portaladminmsgs"),
																"stringid",
																XPConvert.ToString(iStringIndex));
					}
					int intStringID = XPConvert.ToInteger(sItem);
					arrData[0][iStringIndex] = new Integer(intClassID);
					arrData[1][iStringIndex] = new Integer(intItemID);
					arrData[2][iStringIndex] = new Integer(intStringID);

					// get the source element which will be an array but should have only one item
					XPElement elemSource = (XPElement) elemString.GetElementsByTagName("source").Item(0);
					if (null == elemSource) {
						return XPResourceManager.FormatMessage(m_asOwner.GetString(2460, "ptmsgs_portaladminmsgs"),
																"source",
																XPConvert.ToString(iStringIndex));
					}
					String sSourceLang = elemSource.GetAttribute("language");
					if ((null == sSourceLang) || (0 == sSourceLang.length())) {
						return XPResourceManager.FormatMessage(m_asOwner.GetString(2461, "ptmsgs_portaladminmsgs"),
																"language",
																"source",
																XPConvert.ToString(iStringIndex));
					}
					// An empty source element yields an empty string, not null.
					String sSource = "";
					if (elemSource.HasChildNodes()) {
						sSource = elemSource.GetFirstChild().GetNodeValue();
					}
					arrData[4][iStringIndex] = sSourceLang;
					arrData[3][iStringIndex] = sSource;

					// get all the target elements for this string
					XPNodeList nodesTargets = elemString.GetElementsByTagName("target");
					int iNumTargets = nodesTargets.GetLength();

					for (int iTargetIndex = 0; iTargetIndex < iNumTargets; iTargetIndex++) {
						XPElement elemTarget = (XPElement) nodesTargets.Item(iTargetIndex);

						if (null == elemTarget) {
							return XPResourceManager.FormatMessage(m_asOwner.GetString(2462, "ptmsgs_portaladminmsgs"),
																	XPConvert.ToString(iTargetIndex),
																	XPConvert.ToString(iStringIndex));
						}
						String sTargetLang = elemTarget.GetAttribute("language");
						if ((null == sTargetLang) || (0 == sTargetLang.length())) {
							return XPResourceManager.FormatMessage(m_asOwner.GetString(2463, "ptmsgs_portaladminmsgs"),
																	"language",
																	XPConvert.ToString(iTargetIndex),
																	XPConvert.ToString(iStringIndex));
						}

						// Targets with no text, or with a language not listed under languages, are
						// skipped and leave their cell null.
						if (elemTarget.HasChildNodes()) {
							if (mapLangs.ContainsKey(sTargetLang)) {
								// get the target
								String sTargetValue = elemTarget.GetFirstChild().GetNodeValue();
								// get the language array index for this target based on the sTargetLang
								int iColumnID = XPConvert.ToInteger(mapLangs.GetElement(sTargetLang));
								// put the target into the Object data
								arrData[5 + iColumnID][iStringIndex] = sTargetValue;
							}
						}

					}
				}
			}
			else {
				// Do nothing, we have no new strings to add
				arrData = null;
			}

			// We have the strings so get the langs so we can put the data away
			m_arrData = arrData;
			m_saLangs = saLangs;

			// This success message is also returned when there were no segments, in which case the
			// data is null.
			return m_asOwner.GetString(1512, "ptmsgs_portaladminmsgs");

		}catch (Exception e) {
			// Any exception during parsing is reported to the user with its message text appended.
			log.Error(e, "Exception occurred while parsing uploaded localized strings.");
			return m_asOwner.GetString(1513, "ptmsgs_portaladminmsgs") + e.getMessage();
		}

	}

    private void PerformUploadAction() {

		ILocalizedStringsModel model = (ILocalizedStringsModel) this.m_model;

        try {
			// get the uploaded bytes out of the request and parse them against the DTD
			XPDocument docXML = XPBuilder.LoadDocumentFromByteArray(((XPRequest) this.m_request).GetBytes(), LOCALIZED_STRINGS_DTD, true);

			// Parse the Data and hand it to the model
			model.SetUploadMessage(ParseUploadedXML(docXML));
			model.SetData(m_arrData);
			model.SetLangs(m_saLangs);

        } catch (Exception e) {
            // When loading or parsing throws here, only the message is set, and the model keeps
            // whatever data it held before.
            log.Error(e,"Exception occurred in LocalizedStringsControl.PerformUploadAction: " + e.getMessage());
            model.SetUploadMessage(m_asOwner.GetString(1514, "ptmsgs_portaladminmsgs") + e.getMessage());
        }

    }
}
