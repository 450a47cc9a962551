/*
 * Turns icon names into ImageIcon objects and keeps them in a static map keyed by name, so a found
 * icon is loaded once and then reused. getImageIcon checks the map and on a miss calls
 * createImageIcon. createImageIcon tries the name as a file path, then as a class-loader resource,
 * then under UIConstant's resource folder and image folder prefixes. getImage unwraps the cached
 * icon into an Image, or returns null.
 */
package sse.ngts.common.plugin.view.ui.swing.icon;

import java.awt.Image;
import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

import sse.ngts.common.plugin.view.ui.swing.UIConstant;

public class IconFactory {
	
	private static Map<String,ImageIcon> map=new HashMap<String,ImageIcon>();
	
	/**
	 * 根据名称获取ImageIcon对象
	 * <ul><li>将根据名称先从map里面查找</li>
	 * <li>再按文件路径查找</li>
	 * <li>再从由当前类的ClassLoader来获取</li>
	 * <li>如果上面都没有，则从classpath下sse/ngts/common/plugin/view/ui/res/ 及 sse/ngts/common/plugin/view/ui/res/image/ path下面获取</li></ul>
	 * @param iconName icon的名称
	 * @return 如果对应名称的icon存在，则返回ImageIcon, 否则返回null
	 */
	public static ImageIcon getImageIcon(String iconName){
		// Null or empty names return null and never touch the map.
		if(iconName==null || iconName.length()==0)return null;
		if(map.get(iconName)!=null){
			return map.get(iconName);
		}
		ImageIcon icon=createImageIcon(iconName);
		// A name that resolves to nothing is stored as null, and the non-null test above makes it
		// be searched again on the next call.
		map.put(iconName, icon);
		return icon;
	}
	
	/**
	 * 根据名称获取Image对象
	 * <ul><li>将获取到的ImageIcon再调用getImage()方法获取Image</li></ul>
	 * @param iconName icon的名称
	 * @return 如果对应名称的icon存在，则返回Image, 否则返回null
	 */
	public static Image getImage(String iconName){
		ImageIcon icon= getImageIcon(iconName);
		if(icon!=null){
			return icon.getImage();
		}
		return null;
	}
	
	
	private static ImageIcon  createImageIcon(String iconName){
		URL iconURL = null;
		File f=new File(iconName);
		if(f.exists()){
			try{
				iconURL=f.toURI().toURL();
			}catch(Exception e){
			}
		}
		// Each fallback runs only while no URL has been found, so a file on disk takes priority
		// over a classpath resource with the same name.
		if(null==iconURL)
			iconURL=IconFactory.class.getClassLoader().getResource(iconName);
		if(null==iconURL)
			iconURL=IconFactory.class.getClassLoader().getResource(UIConstant.RES_FOLDER_PATH + iconName);
		if(null==iconURL)
			iconURL=IconFactory.class.getClassLoader().getResource(UIConstant.IMAGE_FOLDER_PATH + iconName);
        if (iconURL != null) {  
            return new ImageIcon(iconURL);  
        } 
        return null;
	}
	
	private IconFactory(){}
}
