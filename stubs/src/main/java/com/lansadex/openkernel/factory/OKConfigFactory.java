// Stand-in for the platform's OKConfigFactory, which is not part of this source: only what the portal pages call.
package com.lansadex.openkernel.factory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;

// Settings of an application come from "<application>.properties" in the configuration folder, as
// "<component type>.<setting>=value"; a missing file gives no settings.
public class OKConfigFactory
{
    public static IOKContext createInstance(String strConfigPath, String strApplication)
    {
        final Properties props = new Properties();
        File file = new File(null == strConfigPath ? "." : strConfigPath, strApplication + ".properties");
        if (file.isFile())
        {
            try (InputStream in = new FileInputStream(file))
            {
                props.load(in);
            }
            catch (IOException e)
            {
                props.clear();
            }
        }
        return new IOKContext()
        {
            public IOKComponent getComponentByType(final String strType)
            {
                return new IOKComponent()
                {
                    public int getSettingValue(String strName, int nDefault)
                    {
                        String strValue = props.getProperty(strType + "." + strName);
                        try
                        {
                            return (null == strValue) ? nDefault : Integer.parseInt(strValue.trim());
                        }
                        catch (NumberFormatException e)
                        {
                            return nDefault;
                        }
                    }
                };
            }
        };
    }
}
