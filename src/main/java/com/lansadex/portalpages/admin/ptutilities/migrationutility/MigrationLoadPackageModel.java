/*
 * Loads a migration package for import, either from a file uploaded with the current HTTP request
 * or by downloading it from a URL (optionally with basic authentication) into a temporary
 * directory. LoadPackage is the entry point: it clears earlier state, validates the form fields
 * and dispatches to the file or web loader. Each loader then initializes the migration manager
 * owned by the main MigrationUtilityModel. Init must run before LoadPackage, because it is where
 * the main model is looked up. The package name, description and publisher getters only query the
 * manager after a load has succeeded.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility;

import com.lansadex.openfoundation.io.XPFile;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.XPRequest;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.exceptions.OKHttpException;
import com.lansadex.openkernel.factory.OKConfigFactory;
import com.lansadex.openkernel.factory.OKHttpFactory;
import com.lansadex.openkernel.http.IOKHttpRequest;
import com.lansadex.openkernel.http.IOKHttpResponse;
import com.lansadex.openkernel.http.IOKHttpService;
import com.lansadex.openkernel.http.IOKHttpSession;
import com.lansadex.openkernel.http.IOKRequestWaiter;
import com.lansadex.openkernel.http.IOKUrl;
import com.lansadex.openkernel.http.OKHttpRequestState;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorAS;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.tempfile.TempFile;
import com.lansadex.xpshared.config.ConfigPathResolver;

public class MigrationLoadPackageModel extends EditorModel
  implements IMigrationLoadPackageModelRO
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.migrationutility.MigrationLoadPackageModel");

  public static final String STR_MVC_CLASS_NAME = "MigrationLoadPackageModel";
  public static final String strStorageLoadPackage = "STOR_LoadPackage";
  public static final String PACKAGE_NAME = "Package_Name";
  public static final String PACKAGE_DESCRIPTION = "Package_Description";
  public static final String PUBLISHER_NAME = "Publisher_Name";
  /**
   * Passed to TempFile.CreateTempFile as its minutes argument for the import temp file.
   */
  private static int TEMPFILE_MINUTES = 20;
  /**
   * Local path of the loaded package once a load succeeds, and empty after clearing or after a
   * failed load; GetPackageFileName returns it.
   */
  protected String m_strPackagePath;
  /**
   * Last segment of the package URL, used as the name of the downloaded file; ClearPackage sets it
   * to null, while Init sets it to empty.
   */
  private String m_strFileName;
  private boolean m_bPackageIsWebLocation;
  private String m_strWebPath;
  private boolean m_bBasicAuth;
  private String m_strUsername;
  private String m_strPassword;
  /**
   * Gates the metadata getters, and is set only after InitializeForImport returns without
   * throwing.
   */
  private boolean m_bPackageLoaded;
  private MigrationUtilityModel m_mainModel;

  /**
   * Resets every field and the main model's migration manager, so m_mainModel must already be set
   * by Init or this call fails.
   */
  protected void ClearPackage()
  {
    this.m_strPackagePath = "";
    this.m_strFileName = null;
    this.m_bPackageIsWebLocation = false;
    this.m_strWebPath = "";
    this.m_bBasicAuth = false;
    this.m_strUsername = "";
    this.m_strPassword = "";
    this.m_bPackageLoaded = false;

    this.m_mainModel.ResetMigrationManager();
  }

  public void Init(AActivitySpace parent)
  {
    super.Init(parent);

    this.m_bBasicAuth = false;
    this.m_strUsername = "";
    this.m_strPassword = "";
    this.m_bPackageIsWebLocation = false;
    this.m_strFileName = "";
    this.m_strPackagePath = "";
    this.m_strWebPath = "";

    // Looks the main model up on the owner by the owner's model name; the casts require the owner
    // to be an EditorAS and the model to be a MigrationUtilityModel.
    this.m_mainModel = ((MigrationUtilityModel)this.m_asOwner.GetModel(((EditorAS)this.m_asOwner).m_strModelName));
    this.m_bPackageLoaded = false;
  }

  public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
  {
    return true;
  }

  public Object Create()
  {
    return new MigrationLoadPackageModel();
  }

  public void DoTaskBeforeStore()
  {
    super.DoTaskBeforeStore();
  }

  public void Finish()
  {
  }

  public String GetName()
  {
    return "MigrationLoadPackageModel";
  }

  /**
   * Ignores the form data and always reports page status 1.
   */
  public int SavePage(String _sPageName, XPHashtable _htFormData) {
    int nPageStatus = 1;
    return nPageStatus;
  }

  public void LoadPackage(XPHashtable _htFormData) {
    // Clearing first means any exception thrown further down leaves no stale path or loaded flag
    // from an earlier package.
    ClearPackage();
    // Only the parent directory of this temp file is used: uploads are saved there and downloads
    // are written beside it.
    XPFile xpfImport = new XPFile(TempFile.CreateTempFile("odimport", "importpackage", ".pte", TEMPFILE_MINUTES));
    String[] data = (String[])_htFormData.GetElement("in_ra_FileType");
    // A missing, empty or null-first field is rejected by throwing, not by raising a UI error like
    // the loaders do.
    if ((null == data) || (0 == data.length) || (null == data[0])) {
      log.Error("MigrationLoadPackageModel::LoadPackage The package type is invalid: " + data);
      throw new XPException("blahblah");
    }
    // The match is case-sensitive, so a value such as "Web" or "file" takes the upload branch.
    if (data[0].equals("web"))
      this.m_bPackageIsWebLocation = true;
    else {
      this.m_bPackageIsWebLocation = false;
    }
    if (!this.m_bPackageIsWebLocation)
    {
      LoadPackageFromFile(xpfImport);
    }
    else {
      data = (String[])_htFormData.GetElement("in_tx_Web");
      if ((null == data) || (0 == data.length) || (null == data[0])) {
        log.Error("MigrationLoadPackageModel::LoadPackage The package URL is invalid: " + data);
        throw new XPException("MigrationLoadPackageModel::LoadPackage The package URL is invalid: " + data);
      }

      this.m_strWebPath = data[0];
      log.Info("Retrieving migration package from: " + this.m_strWebPath);

      // The checkbox counts as ticked whenever any non-null value is posted for it; an absent
      // field means no authentication.
      data = (String[])_htFormData.GetElement("in_cb_BasicAuth");
      if ((null == data) || (0 == data.length) || (null == data[0]))
        this.m_bBasicAuth = false;
      else {
        this.m_bBasicAuth = true;
      }

      if (this.m_bBasicAuth)
      {
        // Username and password are required only when basic authentication is on, and each is
        // rejected if missing.
        data = (String[])_htFormData.GetElement("in_tx_Username");
        if ((null == data) || (0 == data.length) || (null == data[0])) {
          log.Error("MigrationLoadPackageModel::LoadPackage The basic authusername is invalid: " + data);
          throw new XPException("blahblah");
        }
        this.m_strUsername = data[0];

        data = (String[])_htFormData.GetElement("in_pw_Password");
        if ((null == data) || (0 == data.length) || (null == data[0])) {
          log.Error("MigrationLoadPackageModel::LoadPackage The basic password is invalid: " + data);
          throw new XPException("blahblah");
        }
        this.m_strPassword = data[0];
      }
      LoadPackageFromWeb(xpfImport);
    }
  }

  private void LoadPackageFromFile(XPFile _xpfImport) {
    String strFilePath = "";

    try
    {
      IXPRequest _xpRUpload = this.m_asOwner.GetCurrentHTTPRequest();
      // Writes the uploaded content into the temp directory; GetCompletePath then gives the saved
      // location and GetRemoteFilePath the path reported by the client.
      _xpRUpload.Save(_xpfImport.GetParent().GetFullPath());

      strFilePath = ((XPRequest)_xpRUpload).GetCompletePath();
      this.m_strPackagePath = ((XPRequest)_xpRUpload).GetRemoteFilePath();

      if ((null == strFilePath) || (0 >= strFilePath.length())) {
        throw new XPException("MigrationLoadPackageModel::LoadPackage() : Filepath null or empty");
      }

      // Rejects the upload when the client-side path is identical to the saved path.
      if (0 == this.m_strPackagePath.compareTo(strFilePath)) {
        throw new XPException("MigrationLoadPackageModel::LoadPackage() : Uploaded file path equals saved file path: " + strFilePath);
      }

      // Runs before the path and flag are set, so if it throws, m_bPackageLoaded stays false from
      // ClearPackage.
      this.m_mainModel.GetMigrationManager().InitializeForImport(strFilePath);

      this.m_strPackagePath = strFilePath;
      this.m_bPackageLoaded = true;
      log.Info("Loaded migration package into: " + this.m_strPackagePath);
    }
    catch (Exception e)
    {
      log.Error(e, "MigrationLoadPackageModel::LoadPackageFromFile(...) Unknown error loading package. e: " + e.getMessage());

      // Resets the path so GetPackageFileName returns empty after a failed upload.
      this.m_strPackagePath = "";
      UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, this.m_asOwner.GetString(510, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(510, "ptmsgs_portalbrowsingmsgs"));

      UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
    }
  }

  private void LoadPackageFromWeb(XPFile _xpfImport)
  {
    String strFilePath = "";
    try
    {
      String strUrlPath = this.m_strWebPath.replaceFirst("[?#].*$", "").replaceFirst("/+$", "");
      this.m_strFileName = strUrlPath.substring(strUrlPath.lastIndexOf("/") + 1);
      // The name is empty only when nothing remains after trimming; for example, "?a" trims to "",
      // so lastIndexOf returns -1 and substring(0) is "".
      if (0 >= this.m_strFileName.length()) {
        throw new XPException("MigrationLoadPackageModel::LoadPackageFromWeb() : File name null or empty");
      }
      GetURLContent(_xpfImport);
      // This path must be built the same way GetURLContent builds its target (parent directory,
      // backslash, file name), or the manager would open a different file.
      strFilePath = _xpfImport.GetParent().GetFullPath() + "\\" + this.m_strFileName;

      if ((null == strFilePath) || (0 >= strFilePath.length())) {
        throw new XPException("MigrationLoadPackageModel::LoadPackageFromWeb() : Filepath null or empty");
      }

      this.m_mainModel.GetMigrationManager().InitializeForImport(strFilePath);

      this.m_strPackagePath = strFilePath;
      this.m_bPackageLoaded = true;
      log.Info("Loaded migration package into: " + this.m_strPackagePath);
    }
    catch (Exception e)
    {
      // Clears the path so a failed download leaves GetPackageFileName empty.
      this.m_strPackagePath = "";
      log.Error(e, "MigrationLoadPackageModel::LoadPackageFromWeb(...) Unknown error loading package. e: " + e.getMessage());

      UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, this.m_asOwner.GetString(510, "ptmsgs_portalbrowsingmsgs"), this.m_asOwner.GetString(510, "ptmsgs_portalbrowsingmsgs"));

      UIErrorHandler.RaiseError(myError, this.m_asOwner.GetSubSession(), this.m_asOwner.GetApplication());
    }
  }

  private void GetURLContent(XPFile _xpfImport)
  {
    IOKHttpResponse response = SendRequest();

    // The status is read twice: once to log a successful send and once to decide whether to abort.
    if (response.GetResponseCode() == 200) {
      log.Info("MigrationLoadPackageModel::GetURLContent() Sent request to: " + this.m_strWebPath);
    }
    int intResponseCode = response.GetResponseCode();
    // Any status other than 200, for example 204 or 404, throws before anything is written to
    // disk.
    if (intResponseCode != 200) {
      log.Error("MigrationLoadPackageModel::GetURLContent() Received response code of: " + intResponseCode);
      throw new XPException("MigrationLoadPackageModel::GetURLContent() Received response code of: " + intResponseCode);
    }

    // Saves the response body into the temp directory under the file name taken from the URL.
    response.WriteBodyToFile(_xpfImport.GetParent().GetFullPath() + "\\" + this.m_strFileName);
  }

  /**
   * Builds a fresh configuration context from the open config path with application name "portal"
   * on every call. It initializes PortalObjectsFactory with that context and creates a new HTTP
   * service and session for the single request.
   */
  private IOKHttpResponse SendRequest()
  {
    IOKHttpResponse response = null;
    try
    {
      String sApplicationName = "portal";
      String strServerConfigDir = ConfigPathResolver.GetOpenConfigPath();
      IOKContext configContext = OKConfigFactory.createInstance(strServerConfigDir, sApplicationName);
      PortalObjectsFactory.Init(configContext);
      IOKHttpService okservice = OKHttpFactory.getInstance(configContext);

      IOKUrl url = okservice.CreateUrl(this.m_strWebPath);
      IOKHttpSession session = okservice.CreateHttpSession();
      IOKHttpRequest request = session.CreateRequest(url);
      IOKRequestWaiter waiter = okservice.GetWaiterObject();

      if (this.m_bBasicAuth) {
        request.SetHttpAuthentication(this.m_strUsername, this.m_strPassword);
      }
      request.SetTimeout(15000);
      // The request is added to the waiter before it is submitted, and Wait is then given the same
      // 15000 value that was set as the request timeout.
      waiter.AddRequest(request);
      request.Submit();

      waiter.Wait(15000);
      // DONE returns the response. CANCELED is logged as a timeout and returns null. ERROR
      // rethrows the error info if there is any, and otherwise returns null. Any other state also
      // returns null.
      if (OKHttpRequestState.DONE == request.GetRequestState()) {
        response = request.GetResponse();
      }
      else if (OKHttpRequestState.CANCELED == request.GetRequestState()) {
        log.Error("MigrationLoadPackageModel ::SendRequest() Request timed out.");
      }
      else if (OKHttpRequestState.ERROR == request.GetRequestState())
      {
        OKHttpException e = request.GetErrorInfo();
        if (e != null) {
          throw e;
        }
      }

      return response;
    }
    catch (Exception e)
    {
      log.Error(e, "MigrationLoadPackageModel ::SendRequest() Unknown error sending request to " + this.m_strWebPath + ". e: " + e.getMessage());

      // Any failure, including a rethrown OKHttpException, reaches the caller wrapped by
      // XPException.GetInstance after being logged with the URL.
      throw XPException.GetInstance(e);
    }
  }

  public String GetPackageFileName()
  {
    return this.m_strPackagePath;
  }

  public boolean IsPackageLoaded() {
    return this.m_bPackageLoaded;
  }

  /**
   * Returns empty when no package is loaded, and also when reading the item throws, because the
   * exception is swallowed.
   */
  public String GetPackageName() {
    if (!this.m_bPackageLoaded) {
      return "";
    }
    try
    {
      // The key string is identical to the PACKAGE_NAME constant; the description and publisher
      // getters below follow the same pattern with their own keys.
      return this.m_mainModel.GetMigrationManager().ReadUserDataItemFromPackage("Package_Name"); } catch (Exception e) {
    }
    return "";
  }

  public String GetPackageDescription()
  {
    if (!this.m_bPackageLoaded) {
      return "";
    }
    try
    {
      return this.m_mainModel.GetMigrationManager().ReadUserDataItemFromPackage("Package_Description"); } catch (Exception e) {
    }
    return "";
  }

  public String GetPublisherName()
  {
    if (!this.m_bPackageLoaded) {
      return "";
    }
    try
    {
      return this.m_mainModel.GetMigrationManager().ReadUserDataItemFromPackage("Publisher_Name"); } catch (Exception e) {
    }
    return "";
  }
}
