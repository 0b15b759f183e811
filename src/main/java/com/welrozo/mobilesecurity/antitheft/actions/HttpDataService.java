package com.welrozo.mobilesecurity.antitheft.actions;

import com.welrozo.mobilesecurity.antitheft.net.http.EntityFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The result of one action: its name, key/value data and the files that go with it. */
public class HttpDataService {
    public String action;
    public boolean list;
    public final HashMap<String, String> data = new HashMap<String, String>();
    public List<EntityFile> entityFiles = new ArrayList<EntityFile>();

    public HttpDataService() {
    }

    public HttpDataService(String action) {
        this.action = action;
    }

    public void setList(boolean list) { this.list = list; }
    public void addDataListAll(HashMap<String, String> values) { data.putAll(values); }
    public void putData(HashMap<String, String> values) { data.putAll(values); }
    public Map<String, String> getDataList() { return data; }
    public void setEntityFiles(List<EntityFile> entityFiles) { this.entityFiles = entityFiles; }
}
