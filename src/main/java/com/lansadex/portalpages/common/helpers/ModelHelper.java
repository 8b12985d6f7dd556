package com.lansadex.portalpages.common.helpers;

import com.lansadex.openfoundation.util.IXPPropertyBag;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

/**
 * General Static Utility class for the Model
 */
public class ModelHelper
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.helpers.ModelHelper");

	/**
	 * Only the first value counts. It is parsed as an integer and any non-zero value gives true,
	 * so "2" gives true. A value that fails to parse counts as 0 and gives false. A missing or
	 * blank element also gives false.
	 */
	public static boolean GetFormElementBool(XPHashtable _htFormData, String strFormElement, boolean bDefault)
	{
		String[] data = (String[])_htFormData.GetElement(strFormElement);
		boolean bResult = bDefault;
		if (null == data || IsBlankStringArray(data)){
			bResult = false;
		}else{
			int elementValue = 0;
			try{
				elementValue = XPConvert.ToInteger(data[0]);
			}catch(Exception e){
				log.Debug(e,"ModelHelper::GetFormElementInt: Unknown error while retrieving form element (" + strFormElement + "). ");
			}
			bResult = (0!=elementValue);
		}
		return bResult;
	}

	/**
	 * Retrieves a duration that is put together (split) over two different html items, one for the duration value, one for the Units
	 * @param _htFormData
	 * @param strFormElementDurationInput
	 * @param strFormElementDurationUnitsSelect
	 * @param ptdDefault
	 * @return the duration read from the form, or ptdDefault if either element is missing
	 */
	public static PTDuration GetFormElementDuration(XPHashtable _htFormData, String strFormElementDurationInput, String strFormElementDurationUnitsSelect, PTDuration ptdDefault){
		PTDuration ptdResult;
		// -1 marks a missing or unparsable value, so a form that really submits -1 is also treated
		// as missing and gets the default.
		long lTimeout = ModelHelper.GetFormElementLong(_htFormData, strFormElementDurationInput, (long)-1);
		int nTimeoutUnits = ModelHelper.GetFormElementInt(_htFormData, strFormElementDurationUnitsSelect, -1);
		if ((long)-1 == lTimeout || -1 == nTimeoutUnits){
			ptdResult = ptdDefault;
			log.Warn("ModelHelper::GetFormElementDuration: Null or empty form element found while retrieving form elements for Duration. Returning Default Duration.");
		}else{
			// ptdDefault is still needed here, because its unit mask becomes the mask of the new
			// duration.
			ptdResult = new PTDuration(lTimeout, nTimeoutUnits, ptdDefault.GetSupportedUnitsMask());
		}
		return ptdResult;
	}

	/**
	*	Utility Function: Boolean Function that checks to see if a supplied string array has any valid entires
	*/
	public static boolean IsEmptyStringArray(String[] arsData){
		if (null == arsData){
			return true;
		}
		if (arsData.length <= 0){
			return true;
		}
		return false;
	}

	/**
	*	Utility Function: Boolean Function that checks to see if a supplied string array has an empty first element (request string style items)
	*
	*/
	public static boolean IsBlankStringArray(String[] arsData){
		if (IsEmptyStringArray(arsData)){
			return true;
		}
		if (arsData[0].length() <= 0){
			return true;
		}
		return false;
	}

	/**
	 * Whitespace counts as content here, so " " is not blank.
	 */
	public static boolean IsBlankString(String sData){
		if (null == sData){
			return true;
		}
		if (sData.length() <= 0){
			return true;
		}
		return false;
	}
	/**
	*	Function to retrieve the value from supplied Hashtable - using form element names, and returning an integer value
	*
	*	@param _htFormData - Hashtable containing entries from a request string(http request)
	*	@param strFormElement - Key to look for (Form Element Name)
	*	@param nDefault - Default Value to return if no match found
	*
	*	@return int corresponding to form element found (or default value)
	*/
	public static int GetFormElementInt(XPHashtable _htFormData, String strFormElement, int nDefault)
	{
		int nReturn = nDefault;
		// A missing element and an element whose first value is "" both fall back to nDefault.
		String[] data = (String[])_htFormData.GetElement(strFormElement);
		if (IsBlankStringArray(data)){
			log.Warn("ModelHelper::GetFormElementInt: Null or empty form element found while retrieving form element (" + strFormElement + "). ");
		}else{
			try{
				nReturn = XPConvert.ToInteger(data[0]);
			}catch(Exception e){
				log.Warn(e,"ModelHelper::GetFormElementInt: Unknown error while retrieving form element (" + strFormElement + "). ");
			}
		}
		return nReturn;
	}

	/**
	*	Function to retrieve the value from supplied Hashtable - using form element names, and returning an long value
	*
	*	@param _htFormData - Hashtable containing entries from a request string(http request)
	*	@param strFormElement - Key to look for (Form Element Name)
	*	@param lDefault - Default Value to return if no match found
	*
	*	@return long corresponding to form element found (or default value)
	*/
	public static long GetFormElementLong(XPHashtable _htFormData, String strFormElement, long lDefault)
	{
		long lReturn = lDefault;
		String[] data = (String[])_htFormData.GetElement(strFormElement);
		if (IsBlankStringArray(data))
		{
			log.Warn("ModelHelper::GetFormElementLong: Null or empty form element found while retrieving form element (" + strFormElement + "). ");
		}else{
			try{
				lReturn = XPConvert.ToLong(data[0]);
			}catch (Exception e){
				log.Warn(e,"ModelHelper::GetFormElementLong: Unknown error while retrieving form element (" + strFormElement + "). ");
			}
		}
		return lReturn;
	}

	/**
	*	Function to retrieve the value from supplied Hashtable - using form element names, and returning an String value
	*
	*	@param _htFormData - Hashtable containing entries from a request string(http request)
	*	@param strFormElement - Key to look for (Form Element Name)
	*	@param strDefault - Default Value to return if no match found
	*
	*	@return String corresponding to form element found (or default value)
	*/
	public static String GetFormElementString(XPHashtable _htFormData, String strFormElement, String strDefault)
	{
		String strReturn = strDefault;
		String[] data = (String[])_htFormData.GetElement(strFormElement);
		// This uses the empty check, not the blank check, so a submitted "" is returned as is
		// rather than replaced by strDefault.
		if (IsEmptyStringArray(data))
		{
			log.Warn("ModelHelper::GetFormElementString: Null or empty form element found while retrieving form element (" + strFormElement + "). ");
		}else{
			strReturn = data[0];
		}
		return strReturn;
	}

	/**
	*	PT Functionality overlay - Allows for using the standard request values Array[], but in library - using an XPArrayList
	*
	*	@param arObj - Object[] to be turned into a XPArrayList
	*	@return XPArrayList
	*/
	public static XPArrayList ObjectArrayToXPArray(Object[] arObj){
		XPArrayList xpalResult = new XPArrayList();
		if (null != arObj){
			for (int nIndex =0; nIndex < arObj.length; nIndex++){
				xpalResult.Add(arObj[nIndex]);
			}
		}
		return xpalResult;
	}

	/**
	*	Function to return a bool value from an object - this is used as a safety net - due to Object being returned from property bag
	*
	*	@param objValue - value to be converted
	*	@param bDefault - default to be used
	*/
	public static boolean ObjectToBool(Object objValue, boolean bDefault){
		// Null gives bDefault. Otherwise the value is converted to an integer and any non-zero
		// result is true. A conversion failure also falls back to bDefault.
		boolean bResult = true;
		if (null == objValue){
			bResult = bDefault;
		}else{
			int nValue = (bDefault)? 1 : 0;
			try{
				nValue = XPConvert.ToInteger(objValue);
			}catch(Exception e){
				log.Debug(e,"ModelHelper::ObjectToBool: Error - Returning Default value.");
				nValue = (bDefault)? 1 : 0;
			}
			bResult = (0 == nValue)?false:true;
		}
		return bResult;
	}

	/**
	*	Function to retrieve an integer value from an object - this is used as a safety net - due to Object being returned from property bag
	*
	*	@param objValue - value to be converted
	*	@param nDefault - default value to be used
	*/
	public static int ObjectToInt(Object objValue, int nDefault){
		int nValue = nDefault;
		if (null == objValue){
			nValue = nDefault;
		}else{
			try{
				nValue = XPConvert.ToInteger(objValue);
			}catch(Exception e){
				log.Debug(e,"ModelHelper::ObjectToInt: Error - Returning Default value.");
				nValue = nDefault;
			}
		}
		return nValue;
	}

	/**
	*	Function to read Bool from Property Bag, using provided default if nothing located - using the ModelHelper.ObjectToBool()
	*
	*	@param ptPropBag Property Bag to read from
	*	@param sPropID ID of the Property to be read
	*	@param bDefault Default value to be used if there is a problem reading in from property bag
	*
	*	@return the value read from the property bag or the default if no matching ID was found
	*/
	public static boolean PBReadBool(IXPPropertyBag ptPropBag, String sPropID, boolean bDefault)
	{
		try
		{
			return ObjectToBool(ptPropBag.ReadAsObject(sPropID), bDefault);
		}catch(Exception e){
			log.Warn(e,"ModelHelper::PBReadBool: Unable to Read Bool from property bag, returning default (" + sPropID + ").");
		}
		return bDefault;
	}

	/**
	*	Function to read Int from Property Bag, using provided default if nothing located - using the ModelHelper.ObjectToInt()
	*
	*	@param ptPropBag Property Bag to read from
	*	@param sPropID ID of the Property to be read
	*	@param nDefault Default value to be used if there is a problem reading in from property bag
	*
	*	@return the value read from the property bag or the default if no matching ID was found
	*/
	public static int PBReadInt(IXPPropertyBag ptPropBag, String sPropID, int nDefault)
	{
		try
		{
			return ObjectToInt(ptPropBag.ReadAsObject(sPropID), nDefault);
		}catch(Exception e){
			log.Warn(e,"ModelHelper::PBReadInt: Unable to Read Int from property bag, returning default (" + sPropID + ").");
		}
		return nDefault;
	}

	/**
	*	Function to read String from Property Bag, using provided default if nothing located
	*
	*	@param ptPropBag Property Bag to read from
	*	@param sPropID ID of the Property to be read
	*	@param strDefault Default value to be used if there is a problem reading in from property bag
	*
	*	@return the value read from the property bag or the default if no matching ID was found
	*/
	public static String PBReadString(IXPPropertyBag ptPropBag, String sPropID, String strDefault)
	{
		String strReturn = strDefault;
		try
		{
			// A null read gives strDefault, but an empty string is returned as is.
			strReturn = ptPropBag.ReadAsString(sPropID);
			if (null != strReturn){
				return strReturn;
			}else{
				return strDefault;
			}
		}catch(Exception e){
			log.Warn(e,"ModelHelper::PBReadString: Unable to Read String from property bag, returning default (" + sPropID + ").");
		}
		return strDefault;
	}

	/**
	*	Allows for storing a String into object property bag
	*/
	public static void PBWrite(IXPPropertyBag ptPropBag, String sPropID, String strValue)
	{
		try
		{
			ptPropBag.Write(sPropID, strValue);
		}catch(Exception e){
			log.Warn(e,"WSModeHelper::PBWrite (String): Unknown Error storing property bag value: (" + sPropID + ")(" + strValue + ")");
		}
	}

	/**
	*	Allows for storing an Integer into object property bag
	*/
	public static void PBWrite(IXPPropertyBag ptPropBag, String sPropID, int nValue)
	{
		try
		{
			ptPropBag.Write(sPropID, nValue);
		}catch(Exception e){
			log.Warn(e,"WSModeHelper::PBWrite (Int): Unknown Error storing property bag value: (" + sPropID + ")(" + XPConvert.ToString(nValue) + ")");
		}
	}

	/**
	*	Allows for storing a long into object property bag
	*/
	public static void PBWrite(IXPPropertyBag ptPropBag, String sPropID, long lValue)
	{
		try
		{
			// The value is narrowed to int before storing, so only values within int range read
			// back unchanged.
			ptPropBag.Write(sPropID, (int)lValue);
		}catch(Exception e){
			log.Warn(e,"WSModeHelper::PBWrite (Long): Unknown Error storing property bag value: (" + sPropID + ")(" + XPConvert.ToString(lValue) + ")");
		}
	}

	/**
	*	Allows for storing a Boolean into object property bag
	*/
	public static void PBWrite(IXPPropertyBag ptPropBag, String sPropID, boolean bValue)
	{
		if (bValue)
		{
			PBWrite(ptPropBag, sPropID, 1);
		}else{
			PBWrite(ptPropBag, sPropID, 0);
		}
	}

	/**
	*	Allows for storing an Array List into object property bag
	*/
	public static void PBWrite(IXPPropertyBag ptPropBag, String sPropID, XPArrayList xpalValue)
	{
		try
		{
			// A null list fails inside the try and is only logged.
			ptPropBag.Write(sPropID, xpalValue.ToArray());
		}catch(Exception e){
			log.Warn(e,"WSModeHelper::PBWrite (XPArrayList): Unknown Error storing property bag value: (" + sPropID + ")");
		}
	}

	/**
	*	Used for validating form elements that may not be set properly by the user
	*/
	public static int ValidateDurationRange(PTDuration ptdIn, AActivitySpace asOwner, String strError, int nLastError, long lMinMilli, long lMaxMilli){
		boolean bInvalidDuration = false;
		long lMilliIn;
		if (ptdIn == null){
			bInvalidDuration = true;
			lMilliIn = -1L;
		}else{
			lMilliIn = ptdIn.GetMilliseconds();
		}
		if (!bInvalidDuration && lMilliIn >= lMinMilli && lMilliIn <= lMaxMilli){
			return nLastError;
		}else{
			log.Warn("ModelHelper::ValidateDurationRange: Input out of range. (" + XPConvert.ToString(lMinMilli) + ">" + XPConvert.ToString(lMilliIn) + ">" + XPConvert.ToString(lMaxMilli));
			UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, strError, strError);
			UIErrorHandler.RaiseError(myError, asOwner.GetSubSession(), asOwner.GetApplication());
			return 2;
	    }
	}

	public static int ValidateBool(boolean bValid, AActivitySpace asOwner, String strError, int nLastError){
		if (bValid){
			return nLastError;
		}else{
			log.Warn("ModelHelper::ValidateBool: Validate Failed.");
			UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, strError, strError);
			UIErrorHandler.RaiseError(myError, asOwner.GetSubSession(), asOwner.GetApplication());
			return 2;
		}
	}

	/**
	 * When nMin > nMax only the lower bound is enforced. For example, nMin 5 and nMax 0 accept
	 * 1000 and reject 4.
	 */
	public static int ValidateIntegerRange(int nIn, AActivitySpace asOwner, String strError, int nLastError, int nMin, int nMax){
		boolean bInRange = false;
		if (nMin <= nMax){
			bInRange = nIn >= nMin && nIn <= nMax;
		}else{
			bInRange = nIn >= nMin;
		}
		if (bInRange){
			return nLastError;
		}else{
			log.Warn("ModelHelper::ValidateIntegerRange: Input out of range. (" + XPConvert.ToString(nMin) + ">" + XPConvert.ToString(nIn) + ">" + XPConvert.ToString(nMax));
			UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, strError, strError);
			UIErrorHandler.RaiseError(myError, asOwner.GetSubSession(), asOwner.GetApplication());
			return 2;
	    }
	}

	/**
	*	Function that validates that string provided starts with http
	*
	*/
	public static boolean CheckIsURLString(String strIn){
		String strToCheck = XPStringUtility.ToLowerCase(strIn).trim();
		strToCheck = TrimAllTrailingSlashes(strToCheck);
		boolean bResult = false;
		if (null != strToCheck && 0 != strToCheck.length()){
			if (XPStringUtility.StartsWith(strToCheck,"http://") || XPStringUtility.StartsWith(strToCheck,"https://") ){
				bResult = true;
			}
		}
		return bResult;
	}

	/**
	*	Function that validates that a link target is a web address (http or https) or a relative
	*	one, so that following it runs no script. A target without a colon before its first '/',
	*	'?' or '#' names no scheme and is relative.
	*/
	public static boolean CheckIsWebOrRelativeURLString(String strIn){
		return null == strIn || strIn.split("[/?#]", 2)[0].indexOf(':') < 0 || CheckIsURLString(strIn);
	}

	/**
	*	The row after the consecutive rows of a profile query result that share the property ID of
	*	the given row; rows with a null value count too.
	*/
	public static int GetNextPropertyRow(IASQueryResult qrData, int _nRowIndex){
		int currPropID = XPConvert.ToInteger(qrData.GetFields(_nRowIndex, 1));
		while (_nRowIndex < qrData.GetCount() && XPConvert.ToInteger(qrData.GetFields(_nRowIndex, 1)) == currPropID){
			_nRowIndex++;
		}
		return _nRowIndex;
	}

	public static int ValidateIsURLString(String strIn, AActivitySpace asOwner, String strError, int nLastError){
		boolean bResult = CheckIsURLString(strIn);
		if (bResult){
			return nLastError;
		}else{
			log.Warn("ModelHelper::ValidateIsURLString: non-URL string found. ");
			UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, strError, strError);
			UIErrorHandler.RaiseError(myError, asOwner.GetSubSession(), asOwner.GetApplication());
			return 2;
		}
	}

	/**
	*	Checks url for trailing slash (\ or /)
	*/
	public static boolean HasTrailingSlash(String strIn){
		boolean bHasSlash = true;
		if (!(XPStringUtility.EndsWith(strIn, "\\") || XPStringUtility.EndsWith(strIn, "/"))){
			bHasSlash = false;
		}
		return bHasSlash;
	}

	/**
	*	Trims trailing slash from the input if one exists
	*/
	public static String TrimTrailingSlash(String strIn){
		String strResult = strIn;
		if (ModelHelper.HasTrailingSlash(strResult)){
			strResult = XPStringUtility.Substring(strResult,0, strResult.length() -1);
		}
		return strResult;
	}

	/**
	*	Trims all trailing slash(es) from the input
	*/
	public static String TrimAllTrailingSlashes(String strIn){
		int nMaxCount = strIn.length(); // Should be an OK upper limit on the number of times to call HasTrailingSlash
		String strResult = strIn;
		while(strResult.length() > 0 && HasTrailingSlash(strResult) && nMaxCount > 0){
			strResult = XPStringUtility.Substring(strResult,0, strResult.length() -1);
			nMaxCount = nMaxCount - 1;
		}
		return strResult;
	}

	/**
	*	Used for validating form elements that may not be set properly by the user
	*/
	public static int ValidateNonEmptyString(String strIn, AActivitySpace asOwner, String strError, int nLastError){
		if (null == strIn || 0 == strIn.length()){
			log.Warn("ModelHelper::ValidateNotEmptyString: Null or empty string found. ");
			UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, strError, strError);
			UIErrorHandler.RaiseError(myError, asOwner.GetSubSession(), asOwner.GetApplication());
			return 2;
		}
		return nLastError;
	}

	/**
	*	Used for validating login/password pair (password can be empty) (login cannot be empty)
	*/
	public static int ValidateLoginPassword(String strLogin, String strPassword, String strNULLPASSWORD, AActivitySpace asOwner, String strError, int nLastError){
		// The login is trimmed, so a whitespace-only login is rejected.
		if (0 >= strLogin.trim().length()){ // Login presence verified
			log.Warn("ModelHelper::ValidateNotEmptyString: Null or empty string found. ");
			UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, strError, strError);
			UIErrorHandler.RaiseError(myError, asOwner.GetSubSession(), asOwner.GetApplication());
			return 2;
		}
		return nLastError;
	}

	/**
	 * A null array gives an empty list.
	 */
	public static XPArrayList StringArrayToXPArray(String[] arsIn){
		XPArrayList xpalResult = new XPArrayList();
		if (null != arsIn){
			for (int nIndex =0; nIndex < arsIn.length; nIndex++){
				xpalResult.Add(arsIn[nIndex]);
			}
		}
		return xpalResult;
	}
}
