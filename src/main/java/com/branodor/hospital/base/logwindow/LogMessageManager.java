/*
 * Keeps a short history of network log entries in private SharedPreferences as a JSON array under
 * one key. Every instance subscribes to the default EventBus when built. Each posted
 * LogWindowEntity arrives on the main thread and is handed to one shared background thread, which
 * reads the stored list, trims it, merges the entry by id and writes it back. getRecentMessage
 * parses the array back into entities, and clear empties the key. destory must be called to
 * unsubscribe, or the instance keeps receiving and storing events.
 */
package com.branodor.hospital.base.logwindow;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.branodor.hospital.base.app.BaseApp;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

//保存日志信息的管理类
public class LogMessageManager {


    SharedPreferences pre;

    public static final String Sharename = "hykd";
    public static final String LogKey = "LogKey";
    private EventBus eventBus;
    // One background thread for every manager, so each message reads the list that the one
    // before it stored.
    private static final ExecutorService storeThread = Executors.newSingleThreadExecutor();
    /**
     * Starts false on every new instance. It lets destory run more than once while unregistering
     * only the first time.
     */
    private boolean isRegister = false;
    public LogMessageManager(){
        eventBus =  EventBus.getDefault();
        if (!isRegister){
            eventBus.register(this);
            isRegister = true;
        }


    }

    /**
     * 释放所需资源
     */
    public void destory(){
        if (eventBus != null && isRegister){
            eventBus.unregister(this);
            isRegister = false;
        }
    }

    /**
     * Runs on the main thread, but addNetMessage moves the storage work off it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogMessageEntity(LogWindowEntity event){
        addNetMessage(event);
    }


    /**
     * Merges in place. An entry with an empty interfacename is dropped. One whose id is already
     * listed updates that entry's time and result but keeps its request and position. A new id
     * goes to the front, so the list runs newest first. With stored ids [7, 5], id 5 leaves the
     * order alone and id 9 gives [9, 7, 5].
     */
    private void buildData(ArrayList<LogWindowEntity> dataList, LogWindowEntity data){
        if (TextUtils.isEmpty(data.interfacename))
            return;
        if (dataList == null) {
            return;
        } else {
            boolean found = false;
            LogWindowEntity window;
            for (int i = 0; i < dataList.size(); i++) {
                window = dataList.get(i);
                if (window.id == data.id) {
                    window.time = data.time;
                    window.result = data.result;
                    window.id = data.id;
                    found = true;
                    break;
                }
            }
            if (!found) {
                dataList.add(0, data);
            }
        }
    }


    /**
     * Reads, trims and rewrites the stored list off the main thread, one message after another.
     * The list is cut to 30 before merging, so up to 31 entries are stored: 31 stored trims to 30,
     * and a new id makes 31 again. The first message into an empty store skips the interfacename
     * check.
     */
    public void addNetMessage(final LogWindowEntity message) {

        storeThread.execute(new Runnable() {
            @Override
            public void run() {
                //获取历史消息
                ArrayList<LogWindowEntity> data = getRecentMessage();
                // Either nothing is stored or the stored text could not be parsed, so the list
                // starts over with this entry alone.
                if (data == null || data.size() == 0) {
                    ArrayList<LogWindowEntity> messages = new ArrayList<>();
                    messages.add(message);
                    saveMessageToPrefre(messages);
                } else {
                    //只保存最近的消息
                    if (data.size() > 30) {
                        // The first 30 are the newest, because buildData inserts new ids at index
                        // 0.
                        ArrayList<LogWindowEntity> messages = new ArrayList<>();
                        int i = 0;
                        while (i < 30) {
                            messages.add(data.get(i));
                            ++i;
                        }
                        data = messages;
                    }
                    //构建数据
                    buildData(data, message);

                    saveMessageToPrefre(data);
                }


            }
        });

    }


    /**
     * 获取最近的
     */
    public ArrayList<LogWindowEntity> getRecentMessage() {
        // Returns an empty list, never null, when nothing is stored or the text cannot be parsed.
        // Gson leaves out null fields, which is why request and result are optional here. id,
        // interfacename and time must be present in every element, or the whole list is discarded.
        pre = BaseApp.getInstance().getSharedPreferences( LogMessageManager.Sharename,
                Context.MODE_PRIVATE);
        String messagestr = pre.getString(LogMessageManager.LogKey, "");
        try {
            if (!TextUtils.isEmpty(messagestr)) {
                ArrayList<LogWindowEntity>  list = new ArrayList<>();
                        JSONArray array = new JSONArray(messagestr);
                for(int i=0;i<array.length();i++){
                    JSONObject object = array.getJSONObject(i);
                    long id = object.getLong("id");
                    String interfacename = object.getString("interfacename");

                    String request = "";
                    if (object.has("request")){
                        request = object.getString("request");
                    }
                    String result = "";
                    if (object.has("result")){
                        result = object.getString("result");
                    }
                    String time = object.getString("time");

                    LogWindowEntity info =new  LogWindowEntity();
                    info.setId(id);
                    info.setTime(time);
                    info.setRequest(request);
                    info.setResult(result);
                    info.setInterfacename(interfacename);
                    list.add(info);
                }
                return list;
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public void clear(){

        // Writes an empty string, which getRecentMessage reads as no history. It runs on the
        // calling thread, not on storeThread.
        saveMessageToPrefre(null);
    }


    //存消息的存储文件
    private void saveMessageToPrefre(ArrayList<LogWindowEntity> messages){
        // A list of 3000 or more entries is not written, and serialization errors are swallowed,
        // leaving the earlier text in place. commit writes synchronously on whichever thread calls
        // this.
        String messagestr;
        if (messages != null) {
            try {
                if (messages.size() < 3000) {
                    Gson gson = new Gson();
                    messagestr = gson.toJson(messages);
                    SharedPreferences.Editor editor = getEditor();
                    editor.putString(LogMessageManager.LogKey, messagestr);
                    editor.commit();
                }
            } catch (Exception e) {
            }
        } else {
            SharedPreferences.Editor editor = getEditor();
            editor.putString(LogMessageManager.LogKey, "");
            editor.commit();
        }

    }

    //获取一个编辑器
    private SharedPreferences.Editor getEditor(){
        pre = BaseApp.getInstance().getSharedPreferences( LogMessageManager.Sharename,
                Context.MODE_PRIVATE);
        return pre.edit();
    }



}
