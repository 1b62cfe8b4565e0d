package com.dalraro.control.comm;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.example.zh_android.R;
import com.example.zh_android.shere.ShereState;
import com.example.zh_android.ui.Loading;
import com.example.zh_android.ui.MainActivity;
import com.dalraro.control.LedPanel;
import com.dalraro.control.LedProject;
import com.dalraro.control.LedProtocol;
import com.dalraro.control.define.CommState;
import com.dalraro.control.define.LedCmdType;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns preview bitmaps into the bytes the controller shows, and sends the program to the card.
 */
public class LedControl {
	private static LedControl single=new LedControl();

	private LedControl(){

	}

	public static LedControl getInstance(){
		return single;
	}

	/**
	 * Row-wise counterpart of DrawText.getBitmapByte. Per bitmap, all red bytes, then green, then
	 * blue, as many planes as the panel has colours. A channel of at least 128 sets the bit. Eight
	 * horizontally adjacent pixels make one byte, the leftmost in the lowest bit, and each row is
	 * padded to a whole byte. Null entries are skipped.
	 */
	public List<Byte> getBitmapByte(Bitmap[] bit) {
		List<Byte> dataByte=new ArrayList<Byte>();
		int colorNum=LedProject.getInstance().getPanel().colorList.size();
		for(int i=0;i<bit.length;i++)
		{
			if(bit[i]==null)continue;
			for(int c=0;c<colorNum;c++)
			{
				// red, green and blue sit at bits 16, 8 and 0 of a pixel
				int shift=16-8*c;
				for(int y=0;y<bit[i].getHeight();y++)
				{
					int b=0;
					for(int x=0;x<bit[i].getWidth();x++)
					{
						if(((bit[i].getPixel(x, y)>>shift)&0xff)>=128)b|=1<<(x%8);
						if(x%8==7||x==bit[i].getWidth()-1)
						{
							dataByte.add((byte)b);
							b=0;
						}
					}
				}
			}
		}
		return dataByte;
	}

	public List<Byte> getBitmapByte(Bitmap bit) {
		return getBitmapByte(new Bitmap[]{bit});
	}

	/**
	 * Sends the program of the current panel, what the Send button starts. In the background it
	 * checks the card's model, builds the data and sends it; then it hides Loading and calls
	 * MainActivity.sendOK or sendError, which enable the button again.
	 */
	public static class Send extends AsyncTask<Void, Void, Integer> {
		private static final int MODEL_ERROR=2;
		private static final int DATA_TOO_LONG=3;

		@Override
		protected Integer doInBackground(Void... params) {
			try {
				LedPanel panel=LedProject.getInstance().getPanel();
				// Read the version first, as checkLedModel does
				LedCommWifi2 wifi=new LedCommWifi2();
				wifi.sendDataList=new ArrayList<byte[]>();
				wifi.sendDataList.add(LedProtocol.getInstance().GetSingleCmdDataList(LedCmdType.Read_Version));
				wifi.reciveDataList=new ArrayList<byte[]>();
				wifi.Send();
				if(wifi.State!=CommState.Finish||wifi.reciveDataList.size()==0)return ShereState.ERROR;
				// The model sits in reply bytes 11 to 18, spaces dropped
				byte[] mByte=wifi.reciveDataList.get(0);
				String tempModel="";
				for(int i=0;i<8;i++)
				{
					if(mByte[11+i]!=' ')tempModel+=(char)mByte[11+i];
				}
				if(!tempModel.equals(panel.LedModel))return MODEL_ERROR;

				// Build the data as startSend does
				panel.Redraw();
				LedProtocol.getInstance().ChangePanel(panel);
				LedProtocol.getInstance().GetAllData();
				if(LedProtocol.getInstance().allDataLength>LedProject.getInstance().getMaxStorgeLength(panel.LedModel))return DATA_TOO_LONG;

				LedCommWifi2 wifiData=new LedCommWifi2();
				wifiData.sendDataList=LedProtocol.getInstance().dataList;
				wifiData.reciveDataList=new ArrayList<byte[]>();
				wifiData.Send();
				return wifiData.State==CommState.Finish?ShereState.SUCCESS:ShereState.ERROR;
			} catch (Exception e) {
				e.printStackTrace();
				return ShereState.ERROR;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			Loading.getLoading(MainActivity.getInstance()).hideLoading();
			MainActivity main=MainActivity.getInstance();
			if(main==null)return;
			if(result==MODEL_ERROR)
			{
				Toast.makeText(main, main.getResources().getString(R.string.model_does_not_match), Toast.LENGTH_SHORT).show();
			}
			else if(result==DATA_TOO_LONG)
			{
				Toast.makeText(main, "内容过多,已超出存储器大小", Toast.LENGTH_SHORT).show();
			}
			// Only these two enable the Send button again
			if(result==ShereState.SUCCESS)main.sendOK();
			else main.sendError();
		}
	}
}
