package com.lansadex.portalpages.browsing.directory.rest;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.portalpages.rest.CommonRestErrors;
import com.lansadex.portalpages.rest.IRESTError;
import com.lansadex.portalpages.rest.RESTErrors;
import com.lansadex.portalpages.rest.utils.RESTHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IDisplayPage;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;

/**
 * Renders the outcome of a DirREST submission. If the model holds a submit error code, an error
 * body is written. Otherwise the created card is written as comment-filtered JSON with status 201.
 */
public class DirRESTDP implements IDisplayPage
{
	private static OpenLogger 	log					= OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_REST"), "com.lansadex.portalpages.browsing.directory.browse.DirRESTDP");
	public static final String  STR_MVC_CLASS_NAME	= "DirREST";

	/**
     * The owner AS
     */
	protected AActivitySpace	m_asOwner;
	protected IDirModelRO		m_dirModel;


	/**
     * Writes the submission result or error as JSON output
     */
	public void Display(IWebData webData)
	{
		try
		{
			webData.SetIsHTMLText(false);
			// must set this to override the generated content type, data should be text/json-comment-filtered
			webData.SetHeader("Content-Type", "text/json-comment-filtered" );

			// if a submission error occurred, display it
			int nError = m_dirModel.GetCardSubmitError();
			// Zero or a negative code means success. A code that cannot be resolved falls back to
			// the general error.
			if (nError > 0)
			{
				IRESTError error = CommonRestErrors.GENERAL;
				try
				{
					// will throw an exception if we are passed an error not on the list
					error = RESTErrors.GetError(nError);
				}
				catch(Exception e)
				{
					log.Warn("Unable to retrieve Dir REST API error " + nError + ". Using general error instead.");
					error = CommonRestErrors.GENERAL;
				}

				new RESTHelper().OutputError(error, webData);
			}
			else
			{
				// else display the string
				XPStringBuilder sbJSON = new XPStringBuilder(130); // initiate with setting expected size

				// get card and folder information
				int nSubmittedCardID 		= m_dirModel.GetCardID();
				String strCardName 			= m_dirModel.GetCardName(nSubmittedCardID);
				// Name and path are HTML-encoded first. Backslashes are then doubled so they stay
				// literal inside the JSON string values.
				String strFittedAndEncodedCardName = DirConstants.BreakUpLongWordsInStringAndHTMLEncode(strCardName);
				int nParentFolderID 		= m_dirModel.GetCardSubmitFolder();
				String strFolderPath 		= XPHttpUtility.HtmlEncode(m_dirModel.GetFolderPath(nParentFolderID));

				//we need to escape some characters within the folder path and fitted folder name
				strFittedAndEncodedCardName = GeneralHelpers.Replace(strFittedAndEncodedCardName, "\\", "\\\\");
                strFolderPath = GeneralHelpers.Replace(strFolderPath, "\\", "\\\\");

                // now build the JSON object
                sbJSON
                .Append("/*{\n")					// comment filter
                .Append("  \"").Append(DirRESTConstants.DOCUMENT_FORMAT_NAME).Append("\": {\n")
                .Append("    \"").Append(DirRESTConstants.DOCUMENT_NAME).Append("\": \"").Append(strFittedAndEncodedCardName).Append("\",\n")
                .Append("    \"").Append(DirRESTConstants.DOCUMENT_OBJECT_ID).Append("\": \"").Append(nSubmittedCardID).Append("\",\n")
                .Append("    \"").Append(DirRESTConstants.DOCUMENT_FOLDER_ID).Append("\": \"").Append(nParentFolderID).Append("\",\n")
                .Append("    \"").Append(DirRESTConstants.DOCUMENT_FOLDER_PATH).Append("\": \"").Append(strFolderPath).Append("\"\n")
                .Append("  }\n")
                .Append("}*/")						// comment filter
                ;

                //set success
                webData.SetStatus(201);

                //output the JSON
				webData.SetData(sbJSON.ToString());
			}
		}
		catch (Exception e)
		{
			log.Error(e,"Unable to display JSON output in Dir REST API.");
			// Any failure while building the body, such as a card or folder lookup, produces the
			// general error instead of partial JSON.
			new RESTHelper().OutputError(CommonRestErrors.GENERAL, webData);
		}
	}

 	public AActivitySpace GetOwner()
    {
        return m_asOwner;
    }

    public void Init(AActivitySpace parent)
    {
        m_asOwner	 = parent;
        // The card ID, submit folder and error code shown on this page are all read from the model
        // registered as "Dir".
        m_dirModel   = (IDirModelRO)	m_asOwner.GetModel("Dir");
    }

    public String GetName()
    {
		return STR_MVC_CLASS_NAME;
    }


}
