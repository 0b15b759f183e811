/*
 * Builds an HttpDataService that carries string key-value pairs and a list of attached files. A
 * Builder collects pairs and EntityFile objects. build() hands the same file list to a new
 * HttpResponseData and records each file's path as a JSON array under "results_files". asList
 * wraps a finished response in a one-element list.
 */
package com.welrozo.mobilesecurity.antitheft.actions;

import com.welrozo.mobilesecurity.antitheft.net.http.EntityFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class HttpResponseData extends HttpDataService {

    /**
     * Returns a new list whose only element is this response.
     */
    public List<HttpDataService> asList() {
        List<HttpDataService> list = new ArrayList<HttpDataService>();
        list.add(this);
        return list;
    }

    public static class Builder {

        /**
         * Every putData call writes into this map, and build() adds "results_files" to the same
         * map, so that key stays if the builder is built again.
         */
        public HashMap<String, String> pairData = new HashMap<String, String>();
        public List<EntityFile> entityFiles = new ArrayList<EntityFile>();

        public Builder appendFile(EntityFile entityFile){
            entityFiles.add(entityFile);
            return this;
        }

        /**
         * Opens the file at once and stores the open stream with the file's size and name. If the
         * file is not found, the stack trace is printed, nothing is added, and the builder is
         * still returned so the chain goes on.
         */
        public Builder appendFile(String filePath, String mimeType){
            File file = new File(filePath);
            try {
                FileInputStream fis = new FileInputStream(file);
                EntityFile entityFile = new EntityFile();
                entityFile.setFile(fis);
                entityFile.setPath(filePath);
                entityFile.setType(filePath);
                entityFile.setMimeType(mimeType);
                entityFile.setLength(file.length());
                entityFile.setName(file.getName());
                entityFiles.add(entityFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            return this;
        }

        /**
         * Adds every element of the given list after any files already appended; order is kept.
         */
        public Builder appendFileList(List<EntityFile> entityFiles){
            this.entityFiles.addAll(entityFiles);
            return this;
        }



        /**
         * The file list is shared with the result, not copied. For example, with two files whose
         * paths are "a.jpg" and "b.jpg", results_files becomes the text ["a.jpg","b.jpg"].
         */
        public HttpResponseData build(){
            HttpResponseData data = new HttpResponseData();
            data.setEntityFiles(this.entityFiles);

            JSONArray arr = new JSONArray();
            for (EntityFile entityFile : entityFiles) {
                arr.put(entityFile.getPath());
            }

            // With no files the key is left out rather than set to an empty array.
            if(arr.length() > 0){
                pairData.put("results_files", arr.toString());

            }

            data.putData(pairData);
            return data;
        }

        public Builder putData(String key, String value){
            pairData.put(key,value);
            return this;
        }

        /**
         * Copies each entry of the other service's data map. A key that is already present is
         * overwritten by the other service's value.
         */
        public Builder putData(HttpDataService service){
            for (String key : service.getDataList().keySet()){
               pairData.put(key, service.getDataList().get(key));
            }
            return this;
        }
    }

}
