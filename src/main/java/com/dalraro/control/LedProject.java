package com.dalraro.control;

import android.graphics.Typeface;
import android.util.Xml;

import com.example.zh_android.shere.FontXmlFileReadOrWite;
import com.example.zh_android.shere.ShereDefine;
import com.example.zh_android.ui.MainActivity;
import com.dalraro.control.define.LedModel;
import com.dalraro.control.define.LedModelInfo;
import com.dalraro.control.define.StringToBmpSetting;

import java.io.File;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlSerializer;

/**
 * One shared instance holding the app's state: the current panel, the send history and the
 * language. saveProject and loadProject keep them in one XML file under the save path.
 */
public class LedProject {
	/**
	 * Size and storage limits per controller model. Models not listed, "ZH-Wm" included, get
	 * defaultModelInfo. Heights and widths are multiples of 32, so the size lists of
	 * ScreenSetActivity hold them.
	 */
	private static final LedModelInfo[] modelInfoList=new LedModelInfo[]{
		new LedModelInfo(LedModel.ZH_W0, 128, 1024, 1024*128, 2*1024*1024, false, false, false, 3, 1),
		new LedModelInfo(LedModel.ZH_W1, 256, 2048, 2048*256, 4*1024*1024, false, false, false, 3, 1),
		new LedModelInfo(LedModel.ZH_W2, 512, 2048, 2048*512, 8*1024*1024, false, false, false, 3, 1),
	};
	private static final LedModelInfo defaultModelInfo=new LedModelInfo(LedModel.Null, 512, 2048, 2048*512, 8*1024*1024, false, false, false, 3, 1);

	private static LedProject single=new LedProject();

	/**
	 * Set from worker threads too (ScreenSetActivity), hence volatile.
	 */
	private volatile LedPanel panel=new LedPanel();
	private List<StringToBmpSetting> sendHistory=new ArrayList<StringToBmpSetting>();
	/**
	 * -1 until a language is chosen; initLanguage then leaves the locale alone.
	 */
	private int language=-1;
	private String savePath="";

	private LedProject(){

	}

	public static LedProject getInstance(){
		return single;
	}

	public LedPanel getPanel() {
		return panel;
	}

	public void setPanel(LedPanel panel) {
		this.panel = panel;
	}

	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	public int getLanguage() {
		return language;
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	/**
	 * Keeps the current item's content and settings, dated today.
	 */
	public void addHistory() {
		sendHistory.add(getPanel().getItem().getHistory());
	}

	public List<StringToBmpSetting> getSendHistory() {
		return sendHistory;
	}

	/**
	 * Applies history entry pIndex to the current item. Entries read from the file carry only the
	 * font index, so the typeface is set again from it.
	 */
	public void getContentFromHistory(int pIndex) {
		getPanel().getItem().getContentAndSettingFromHistory(sendHistory.get(pIndex));
		setItemFont(getPanel().getItem());
	}

	public void removeHistory(int pIndex) {
		sendHistory.remove(pIndex);
	}

	private String getProjectFile() {
		return savePath+"/project.xml";
	}

	/**
	 * Writes language, panel, items and history. The text is built before the file is opened, so
	 * an error while building leaves the old file. Nothing is thrown.
	 */
	public void saveProject() {
		try {
			LedPanel p=getPanel();
			XmlSerializer serializer=Xml.newSerializer();
			StringWriter writer=new StringWriter();
			serializer.setOutput(writer);
			serializer.startDocument("UTF-8", true);
			serializer.startTag("", "Project");
			serializer.attribute("", "Language", String.valueOf(language));
			serializer.attribute("", "Width", String.valueOf(p.getWidth()));
			serializer.attribute("", "Height", String.valueOf(p.getHeight()));
			serializer.attribute("", "Model", p.LedModel);
			serializer.attribute("", "Version", p.LedVersion);
			String colors="";
			for(int i=0;i<p.colorList.size();i++)
			{
				colors+=String.valueOf(p.colorList.get(i))+",";
			}
			serializer.attribute("", "Colors", colors);
			serializer.attribute("", "Brightness", String.valueOf(p.getBrightness()));
			serializer.attribute("", "ScanFrequency", String.valueOf(p.getScanfquency()));
			serializer.attribute("", "Ssid", p.getSsid());
			serializer.attribute("", "DateLineStyle", String.valueOf(p.dateLineStyle));
			serializer.attribute("", "DateDateStyle", String.valueOf(p.dateDateStyle));
			serializer.attribute("", "DateWeekStyle", String.valueOf(p.dateWeekStyle));
			serializer.attribute("", "DateTimeStyle", String.valueOf(p.dateTimeStyle));
			serializer.attribute("", "DateDialStyle", String.valueOf(p.dateDialStyle));
			serializer.attribute("", "Routing", p.getRoutingSetting().GetUnitDataString());
			serializer.attribute("", "AutoClose", p.getCloseandopen().GetUnitDataString());
			for(int i=0;i<p.itemList.size();i++)
			{
				LedItem item=p.itemList.get(i);
				serializer.startTag("", "Item");
				// Own attributes first: saveToXml adds more to the open element
				serializer.attribute("", "Name", String.valueOf(item.getItemName()));
				serializer.attribute("", "Id", item.getId());
				serializer.attribute("", "TimeSubareaType", item.getTimeSubareaType());
				serializer.attribute("", "TimeSubareaPosition", item.getTimeSubareaPosition());
				item.saveToXml(serializer);
				serializer.endTag("", "Item");
			}
			for(int i=0;i<sendHistory.size();i++)
			{
				serializer.startTag("", "History");
				sendHistory.get(i).SaveToXml(serializer);
				serializer.endTag("", "History");
			}
			serializer.endTag("", "Project");
			serializer.endDocument();
			FontXmlFileReadOrWite.Write(getProjectFile(), writer.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads what saveProject wrote. Everything is read before anything is replaced, so a missing
	 * or broken file leaves the current (default) panel. Nothing is thrown.
	 */
	public void loadProject() {
		File f=new File(getProjectFile());
		if(!f.exists())return;
		try {
			Document doc=DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
			Element root=doc.getDocumentElement();
			LedPanel p=new LedPanel();
			p.setWidth(Integer.valueOf(root.getAttribute("Width")));
			p.setHeight(Integer.valueOf(root.getAttribute("Height")));
			p.LedModel=root.getAttribute("Model");
			p.LedVersion=root.getAttribute("Version");
			p.colorList.clear();
			String[] colors=root.getAttribute("Colors").split(",");
			for(int i=0;i<colors.length;i++)
			{
				if(colors[i].length()>0)p.colorList.add(Integer.valueOf(colors[i]));
			}
			p.setBrightness(Integer.valueOf(root.getAttribute("Brightness")));
			p.setScanfquency(Byte.valueOf(root.getAttribute("ScanFrequency")));
			p.setSsid(root.getAttribute("Ssid"));
			p.dateLineStyle=Integer.valueOf(root.getAttribute("DateLineStyle"));
			p.dateDateStyle=Integer.valueOf(root.getAttribute("DateDateStyle"));
			p.dateWeekStyle=Integer.valueOf(root.getAttribute("DateWeekStyle"));
			p.dateTimeStyle=Integer.valueOf(root.getAttribute("DateTimeStyle"));
			p.dateDialStyle=Integer.valueOf(root.getAttribute("DateDialStyle"));
			p.getRoutingSetting().SetStringData(root.getAttribute("Routing"));
			p.getCloseandopen().SetStringData(root.getAttribute("AutoClose"));

			// The new panel's default item is replaced by the saved ones
			p.itemList.clear();
			NodeList nodes=root.getElementsByTagName("Item");
			for(int i=0;i<nodes.getLength();i++)
			{
				Element node=(Element)nodes.item(i);
				LedItem item=new LedItem();
				item.loadXml(node);
				item.setItemName(Integer.valueOf(node.getAttribute("Name")));
				item.setId(node.getAttribute("Id"));
				item.setTimeSubarea(node.getAttribute("TimeSubareaType"), node.getAttribute("TimeSubareaPosition"));
				// loadXml does not read the edge back
				int edgeIndex=Integer.valueOf(node.getAttribute("EdgeIndex"));
				item.setEdgeModel(Integer.valueOf(node.getAttribute("EdgeModel")));
				if(edgeIndex>0)
				{
					item.setEdge(true);
					item.setEdgeData(MainActivity.getEdgeDataByIndex(edgeIndex), edgeIndex);
				}
				setItemFont(item);
				p.AddItem(item);
			}
			p.setItem(p.itemList.get(0));

			List<StringToBmpSetting> history=new ArrayList<StringToBmpSetting>();
			nodes=root.getElementsByTagName("History");
			for(int i=0;i<nodes.getLength();i++)
			{
				StringToBmpSetting setting=new StringToBmpSetting();
				setting.loadXml((Element)nodes.item(i));
				history.add(setting);
			}

			language=Integer.valueOf(root.getAttribute("Language"));
			sendHistory=history;
			setPanel(p);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets the typeface the item's font index stands for, as FragmentSet's font spinner does:
	 * 0 to 5 are built in, higher indexes are downloaded fonts found by name.
	 */
	private void setItemFont(LedItem pItem) {
		StringToBmpSetting setting=pItem.getContentSetting();
		Typeface typeOff=Typeface.DEFAULT;
		if(setting.getFontIndex()<6)
		{
			switch (setting.getFontIndex()) {
			case 1:
				typeOff=Typeface.DEFAULT_BOLD;
				break;
			case 2:
				typeOff=Typeface.MONOSPACE;
				break;
			case 3:
				typeOff=Typeface.SANS_SERIF;
				break;
			case 4:
				typeOff=Typeface.SERIF;
				break;
			case 5:
				typeOff=Typeface.createFromAsset(MainActivity.getInstance().getAssets(), "fonts/fzxbs.TTF");
				break;
			default:
				break;
			}
		}
		else
		{
			typeOff=Typeface.createFromFile(new File(ShereDefine.getFontPath(setting.getFont())));
		}
		pItem.setContentFont(typeOff, setting.getFont(), setting.getFontIndex());
	}

	private LedModelInfo getModelInfo(String pModel) {
		try {
			LedModel model=LedModel.valueOf(pModel.trim().replace('-', '_'));
			for(int i=0;i<modelInfoList.length;i++)
			{
				if(modelInfoList[i].ledModel==model)return modelInfoList[i];
			}
		} catch (Exception e) {
			// not a LedModel name
		}
		return defaultModelInfo;
	}

	public int getMaxHeight(String pModel) {
		return getModelInfo(pModel).maxHeight;
	}

	/**
	 * The model's widest panel at this height, within its area.
	 */
	public int getMaxWidth(String pModel, int pHeight) {
		LedModelInfo info=getModelInfo(pModel);
		return Math.min(info.maxWidth, info.maxArea/Math.max(pHeight, 1));
	}

	/**
	 * The model's highest panel at this width, within its area.
	 */
	public int getMaxHeightByWidth(String pModel, int pWidth) {
		LedModelInfo info=getModelInfo(pModel);
		return Math.min(info.maxHeight, info.maxArea/Math.max(pWidth, 1));
	}

	/**
	 * Flash size of the model in bytes, compared with LedProtocol.allDataLength.
	 */
	public int getMaxStorgeLength(String pModel) {
		return getModelInfo(pModel).flashSize;
	}
}
