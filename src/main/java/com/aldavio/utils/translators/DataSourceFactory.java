package com.aldavio.utils.translators;

import com.brirador.utils.DynamicClassLoader;
import com.brirador.utils.DynamicCompiler;
import com.brirador.utils.Log;
import com.brirador.utils.properties.PropertyFile;
import com.brirador.utils.xml.Node;
import com.brirador.utils.xml.XmlParser;
import com.aldavio.utils.translators.datasources.IDataSource;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * DataSourceFactory
 * This is a factory class for instancating the DataSource.
 * Individual DataSource Type is mapped to the corresponding classname.
 * One classname can be mapped to multiple DataSource types.
 * Besides the built-in mappings, DataSource types are mapped to classname in xml configuration file translator-config.xml.
 * It loads the mapping from the file and create DataSource objects.
 */
public class DataSourceFactory {


	//Classmapping of DataSource
	private static HashMap sourceClassMap = new HashMap();

	//classname used for logging
	private final static String className="DataSourceFactory";


	private static final String TRANSLATOR_CONFIG_FILE = "translator-config.xml";

    //ClassLoader
    private final static ClassLoader CLASS_LOADER = DataSourceFactory.class.getClassLoader();

    //DataSource path
    public final static String DATASOURCE_PATH = PropertyFile.getInstance().getConfDir() + File.separator;

	//contains the built-in datasources
	private static HashSet inBuiltDataSources = new HashSet();

	//DataSource package name
	public static String PACKAGE_PREFIX = "com.aldavio.utils.translators.datasources.";

	/**
	 * Private ctor
	 */
	private DataSourceFactory(){ }

	/**
	 * Initialization
	 */
	public static void initialize(){
		// Must run before createDataSource; until then the map is empty, className is null and the
		// lookup cannot resolve any type.
		loadSourceClassMapping();
	}


	/**
	 * Creates a DataSource object 
	 * @param source DataSource type
	 * @return IDataSource object
	 */
	public static IDataSource createDataSource(String source){

		// Starts non-null, so if compile throws IOException the null check below still returns
		// null instead of loading a stale or missing class.
		String result="";
		//Get the DataSource classname
		String className = (String)sourceClassMap.get(source.toLowerCase());
		// Logs under the literal name because the local className here shadows the static field
		// and may be null.
		Log.notice("DataSourceFactory","createDataSource()","Source="+source+
				",Classname="+className+",Source Classmapping="+sourceClassMap);
		IDataSource dataSource = null;
		try{

			//not a built-in DataSource?
			if(!inBuiltDataSources.contains(source.toLowerCase())){
				// Non-built-in types are compiled from DATASOURCE_PATH/<className>.java on every
				// call, so edits to the source take effect without a restart.
				try {
					//dynamic compilation
					result=DynamicCompiler.compile(DATASOURCE_PATH+className+".java",
							DynamicCompiler.getClasspath(),DATASOURCE_PATH);

				} catch (IOException e) {
					e.printStackTrace();
				}

				//there is compilation error
				if(result != null){
					// A non-null compile result is treated as the error text; only a null result
					// counts as success.
					Log.notice("DataSourceFactory","createDataSource()","There were compilation errors for DataSource :"+result);				
   					    return null;		
				}

				// Loaded from DATASOURCE_PATH under PACKAGE_PREFIX, so the compiled source must
				// declare that package.
				Class dataSourceClass = DynamicClassLoader.loadClass(PACKAGE_PREFIX+className,DATASOURCE_PATH);
				dataSource = (IDataSource)dataSourceClass.newInstance();
			}
			else{
				// Built-in types are resolved on the normal classpath and are never compiled.
				dataSource = (IDataSource)Class.forName(PACKAGE_PREFIX+className).newInstance();
			}
		}catch(InstantiationException e){
			// Logged under the mapped classname, not the factory name, because the local variable
			// shadows the field.
			Log.warning(className,"createDataSource()","Error:"+e);
		}catch(IllegalAccessException e){
			Log.warning(className,"createDataSource()","Error:"+e);
		}catch(ClassNotFoundException e){
			Log.warning(className,"createDataSource()","Error:"+e);
		}

		// Null when the class cannot be loaded or instantiated; callers must check.
		return dataSource;
	}



	/*
	 * This method loads the DataSource type vs Classname from configuration
	 */
	private static void loadSourceClassMapping(){
		Log.notice("DataSourceFactory","loadSourceClassMap","Initializing DataSource to classname mapping");

		//Load the builtins into the mapping
		sourceClassMap.put("zorder","ZOrderDataSource");
		// Several type keys may share one class, as order and zorder do here.
		sourceClassMap.put("order","ZOrderDataSource");
		sourceClassMap.put("orderreplace","OrderReplaceDataSource");
		sourceClassMap.put("replace","OrderReplaceDataSource");
		sourceClassMap.put("ordercancel","OrderCancelDataSource");
		sourceClassMap.put("cancel","OrderCancelDataSource");
		sourceClassMap.put("basket","BasketDataSource");
		sourceClassMap.put("basketdetail","BasketDetailDataSource");
		sourceClassMap.put("position","PositionDataSource");
		// Only the keys present at this point count as built-in; keys added from the XML are
		// compiled on demand even when they name a built-in class.
		inBuiltDataSources.addAll(sourceClassMap.keySet());

		try {
			//parse the xml configuration
			Node rootNode = XmlParser.parse(PropertyFile.getInstance().getConfDir() + File.separator + TRANSLATOR_CONFIG_FILE);

			//Get the data-sources elements
			Node dataSourcesNode = rootNode.getChild("data-sources");

			//Is data-sources configured?
			if(dataSourcesNode == null){
				// With no data-sources element only the built-in mappings apply.
				Log.notice("DataSourceFactory","loadSourceClassMap","DataSources not configured");
				return;
			}

			//Get the list of data sources
			List dataSourceList = dataSourcesNode.getChildren("source");

			//now iterate through these 
			Iterator iterator = dataSourceList.iterator();
			Node dataSourceNode = null;
			while(iterator.hasNext()){
				dataSourceNode = (Node)iterator.next();

				String dataSourceName=dataSourceNode.getAttribute("name");		
				//name attribute missing?
				if(dataSourceName == null || dataSourceName.length() == 0){
					Log.notice("DataSourceFactory","loadSourceClassMap","Invalid DataSource Mapping:name attribute in data-sources is missing");
				    continue;	
				}
				//lower case and trim
				dataSourceName=dataSourceName.toLowerCase().trim();

				//Get the classname mapped to this dataSourceName
				String className = dataSourceNode.getText();
				Log.notice(className,"loadSourceClassMap","Mapping classname for DataSource:"+dataSourceName);				
				//className is valid?
				if(className != null && className.length() != 0){
					className = className.trim();					
					// A configured name overwrites any earlier mapping for the same key, built-ins
					// included, but keeps its built-in status.
					sourceClassMap.put(dataSourceName,className);
				}
				else{
					Log.notice(className,"loadSourceClassMap","Invalid DataSource Mapping:Classname from DataSoruce is missing");
				}
			}		
		}catch(ParserConfigurationException e){
			// Parse failures are logged only; the built-in mappings stay in place.
			Log.error("DataSourceFactory","loadSourceClassMapping()","Error:"+e);
		}catch(IOException e){
			Log.error("DataSourceFactory","loadSourceClassMapping()","Error:"+e);
		} catch (SAXException e) {
			Log.error("DataSourceFactory","loadSourceClassMapping()","Error:"+e);
		}
	}


}
