package com.lansadex.portalpages.browsing.directory.rest;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.IDirModel;
import com.lansadex.portalpages.rest.CommonRestErrors;
import com.lansadex.portalpages.rest.IRESTError;
import com.lansadex.portalpages.rest.utils.IJSONParser;
import com.lansadex.portalpages.rest.utils.JSONParser;
import com.lansadex.portalpages.rest.utils.RESTHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.login.LoginHelper;

/**
 * Control code to handle KnowledgeDirectory REST API requests.
 */


public class DirRESTControl implements IControl
{
	private static OpenLogger 		log 				= OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_REST"), "com.lansadex.portalpages.browsing.directory.DirRESTControl");
    public static final String   	STR_MVC_CLASS_NAME 	= "DirREST";

 	/**
	 * The Activity Space that owns this Control
	 */
	protected AActivitySpace	 	m_asOwner;
	/**
	 * The dirModel that this Control uses.
	 */
	protected IDirModel			 	m_dirModel;

    /**
     * Checks run in this order: signed-in user, folderID argument, POST method, non-empty body,
     * then a document JSON object. The first failure returns an error redirect. Success and
     * failure both lead to the DirREST display page, which reads the outcome from the model.
     */
    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
	{
		try
		{
			// we send an error if the user is anonymous
			if (LoginHelper.INSTANCE.GetIsGuestUser(m_asOwner.GetUserSession()))
			{
				log.Warn("User must be logged in to access the KD REST API.");
				return ProcessError(CommonRestErrors.NOT_LOGGED_IN);
			}

			// check for folderID
			int		nFolderID;
			try
			{
				// A missing folderID, an empty value array or a value that fails conversion all
				// throw here and become NO_FOLDER_ID.
				String[] sValues    = (String[]) arguments.GetElement("folderID");
				String   sFolderID  = sValues[0];
				nFolderID =	XPConvert.ToInteger(sFolderID);
			}
			catch (Exception e)
			{
				log.Warn("Unable to find folder ID in Rest API URL.");
				return ProcessError(DirRestErrors.NO_FOLDER_ID);
			}

			// check for parameter errors
			IXPRequest request = m_asOwner.GetCurrentHTTPRequest();

			// check the operation type, must be POST
			String strMethod = request.GetMethod();
			if (XPStringUtility.CompareIgnoreCase(strMethod, "POST") != 0)
			{
				log.Warn("This KD REST API only supports the POST method.");
				return ProcessError(CommonRestErrors.NOT_POST);
			}

			// check for content (POST data)
			if (request.GetContentLength() == 0)
			{
				log.Warn("This KD REST API requires POST content, but none was found.");
				return ProcessError(CommonRestErrors.NO_POST_CONTENT);
			}

			// A non-zero declared length does not guarantee a readable body, so the body text is
			// checked again after reading.
			String strJSON = new RESTHelper().GetPOSTBody(request);
			if (strJSON == null || strJSON.length() == 0)
			{
				log.Warn("This KD REST API requires POST content, but none was found.");
				return ProcessError(CommonRestErrors.NO_JSON_POST_CONTENT);
			}

			// *** At this point, the request is valid and we can attempt to add the card **
			IJSONParser parser = JSONParser.GetInstance();
			parser.ParseJSONObject(strJSON);

			// we only support the "document" object (a card is physically a document)
			if (XPStringUtility.CompareIgnoreCase(parser.GetObjectName(), DirRESTConstants.DOCUMENT_FORMAT_NAME) != 0)
			{
				log.Warn("This KD REST API only supports document objects, not " + parser.GetObjectName() + " objects.");
				return ProcessError(DirRestErrors.NO_JSON_DOCUMENT_OBJECT);
			}

			// ProcessAction returns null on success. A non-null result already has its error code
			// set in the model.
			Redirect error = ProcessAction(parser, nFolderID);
			if (error != null)
			{
				return error;
			}
		}
		catch (Exception e)
		{
			// Anything thrown above is reported as the general error. This includes a JSON parse
			// failure or a failure inside the model's submit calls.
			log.Error(e, "Error processing KD REST API request.");
			return ProcessError(CommonRestErrors.GENERAL);
		}
		return GetDPRedirect();
	}


    // Reads the members from the parser, assigns them to the exposed model.
    /** Processes the members of the JSON data. */
	public Redirect ProcessAction(IJSONParser _parser, int _nFolderID)
	{
		// name
		String strName = _parser.GetMember(DirRESTConstants.DOCUMENT_NAME);
		// Name and description are optional. A missing member leaves the model's current value
		// unchanged.
		if (strName != null)
		{
			m_dirModel.SetCardSubmitName(strName);
		}

		// description
		String strDescription = _parser.GetMember(DirRESTConstants.DOCUMENT_DESCRIPTION);
		if (strDescription != null)
		{
			m_dirModel.SetCardSubmitDescription(strDescription);
		}

		// data source ID (required), defined by the REST API call
		String strDataSourceID = _parser.GetMember(DirRESTConstants.DOCUMENT_DATA_SOURCE_ID);
		int nDataSourceID;
		try
		{
			// Any failure converting the value is reported as NO_DATA_SOURCE_ID. The data source
			// is set only after a successful conversion.
			nDataSourceID = XPConvert.ToInteger(strDataSourceID);
		}
		catch (Exception e)
		{
			log.Error(e,"Error retrieving data source ID from JSON data.");
			return ProcessError(DirRestErrors.NO_DATA_SOURCE_ID);
		}
		m_dirModel.SetCardSubmitDataSource(nDataSourceID);


		// URL (required)
		String strContentURL = _parser.GetMember(DirRESTConstants.DOCUMENT_CONTENT_URL);
		// Name, description and data source may already be set in the model when this error
		// returns, because they are applied before the URL is checked.
		if (strContentURL == null || strContentURL.length() == 0)
		{
			log.Error("Content URL not present in JSON data.");
			return ProcessError(DirRestErrors.NO_CONTENT_URL);
		}

		//set it as a web-sourced card
		m_dirModel.SetCardSubmitURL(strContentURL);
		//set the folder ID
		m_dirModel.SetCardSubmitFolder(_nFolderID);

		// Without a type, the card is submitted with no document metadata. With a type, docid and
		// serverid are passed on even when they are absent from the JSON.
		String strType = _parser.GetMember(DirRESTConstants.DOCUMENT_TYPE);
		if (strType == null)
		{
			// submit card with no metadata
			m_dirModel.SubmitCard();
		}
		else
		{
			// get doc metadata from JSON object
			String strID, strServerID;
			strID = _parser.GetMember(DirRESTConstants.DOCUMENT_DOC_ID);
			strServerID = _parser.GetMember(DirRESTConstants.DOCUMENT_SERVER_ID);

			// submit card with metadata
			m_dirModel.SetDocUploadParams(strID, strServerID);
            m_dirModel.SubmitCard(strContentURL,strType, strID );
		}

		// These calls use the card ID the model holds after SubmitCard, so they must stay after
		// the submit.
		m_dirModel.SetDefaultCardRefreshSettings(m_dirModel.GetCardID());//refresh card on expiry
		m_dirModel.ClearCardRange(); //refresh expired cards now

		return null;
	}


/**
     * This method is called when there's an error. The error code is set in the model
     * and the prepared redirect to the display page is returned.
     *
     * @param _error	the error to report
     * @return The prepared redirect object
     */
    public Redirect ProcessError(IRESTError _error)
  	{
        Redirect redirect = GetDPRedirect();
        // The display page reads this code from the model and treats any value above zero as an
        // error.
        m_dirModel.SetCardSubmitError(_error.GetCode());
        return redirect;
    }


    /**
	 * Prepares and returns a Redirect to the default display page
	 *
	 * @return The prepared redirect object
	 */
	public Redirect GetDPRedirect()
	{
		Redirect redirect;
		redirect = new Redirect();
		redirect.SetLinkGetCachedSpace(m_asOwner);
		redirect.SetDisplayPage(STR_MVC_CLASS_NAME);

		return redirect;
	}

    public void Init(IModel model, AActivitySpace space)
    {
        m_asOwner	  = space;
		m_dirModel    = (IDirModel)model;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public Object Create()
    {
        return new DirRESTControl();
    }

}
