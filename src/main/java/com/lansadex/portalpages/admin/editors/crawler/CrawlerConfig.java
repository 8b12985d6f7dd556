/*
 * Reads crawler thread limits from the portal's open configuration and exposes them through
 * getters. The constructor resolves the config path, opens the portal context, finds the component
 * by the crawlers component type, and reads four namespaced settings, passing each one its
 * default. getInstance creates one shared instance on first call and returns it afterwards, so
 * settings are read at that first use and not again through it.
 */
package com.lansadex.portalpages.admin.editors.crawler;

import com.lansadex.openkernel.config.IOKComponent;
import com.lansadex.openkernel.config.IOKContext;
import com.lansadex.openkernel.factory.OKConfigFactory;
import com.lansadex.xpshared.config.ConfigPathResolver;

public class CrawlerConfig {
	
	/**
	 * Null until getInstance first runs, then reused by every later call.
	 */
	private static CrawlerConfig configInstance;

	static final String CRAWLER_COMPONENT_TYPE = "http://www.lansadex.com/config/component/types/crawlers";
    static final String CRALWER_NAMESPACE = "crawlers:";
    
    /**
     * Keys are the namespace prefix plus a name, e.g. crawlers:maximum-pulling-threads.
     */
    static final String MAX_PULL_THREADS = CRALWER_NAMESPACE + "maximum-pulling-threads";
    /**
     * Defaults are one minimum and two maximum threads, for both pulling and processing.
     */
    static final int DEFAULT_MAX_PULL_THREADS = 2; 
    static final String MIN_PULL_THREADS = CRALWER_NAMESPACE + "minimum-pulling-threads";
    static final int DEFAULT_MIN_PULL_THREADS = 1; 
    
    static final String MAX_PROCESS_THREADS = CRALWER_NAMESPACE + "maximum-processing-threads";
    static final int DEFAULT_MAX_PROCESS_THREADS = 2;
    static final String MIN_PROCESS_THREADS = CRALWER_NAMESPACE + "minimum-processing-threads";
    static final int DEFAULT_MIN_PROCESS_THREADS = 1;
    
    private int maxPullingThreads;
    private int minPullingThreads;
    private int maxProcessingThreads;
    private int minProcessingThreads;
	
    public static CrawlerConfig getInstance(){
    	if(configInstance == null){
    		configInstance = new CrawlerConfig();
    	}
    	return configInstance;
    }

	public CrawlerConfig(){
        //Load in the config settings
		String configpath = ConfigPathResolver.GetOpenConfigPath();
        // Each direct constructor call opens the context and rereads all four settings;
        // getInstance is the path that does this once.
        IOKContext myConfigContext = OKConfigFactory.createInstance(configpath, "portal");
        IOKComponent crawlerComponent = myConfigContext.getComponentByType(CRAWLER_COMPONENT_TYPE);
        minPullingThreads = crawlerComponent.getSettingValue(MIN_PULL_THREADS, DEFAULT_MIN_PULL_THREADS);
        maxPullingThreads = crawlerComponent.getSettingValue(MAX_PULL_THREADS, DEFAULT_MAX_PULL_THREADS);
        minProcessingThreads = crawlerComponent.getSettingValue(MIN_PROCESS_THREADS, DEFAULT_MIN_PROCESS_THREADS); 
        maxProcessingThreads = crawlerComponent.getSettingValue(MAX_PROCESS_THREADS, DEFAULT_MAX_PROCESS_THREADS);
	}

	/**
	 * @return the maxProcessingThreads
	 */
	public int getMaxProcessingThreads() {
		return maxProcessingThreads;
	}

	/**
	 * @return the maxPullingThreads
	 */
	public int getMaxPullingThreads() {
		return maxPullingThreads;
	}

	/**
	 * @return the minProcessingThreads
	 */
	public int getMinProcessingThreads() {
		return minProcessingThreads;
	}

	/**
	 * @return the minPullingThreads
	 */
	public int getMinPullingThreads() {
		return minPullingThreads;
	}
}
