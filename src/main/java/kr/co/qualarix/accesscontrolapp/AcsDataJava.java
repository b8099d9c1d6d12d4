/*
 * Saves app data to local files with Java object serialization and reads it back. Each save method
 * copies AcsDataManager objects field by field into matching Serializable mirror classes, asks the
 * Context to delete the old file, then writes one root object through an ObjectOutputStream. Each
 * load method opens the same file name, reads that root object, and either returns the mirror as
 * it is or rebuilds AcsDataManager objects from it. No exception leaves any method: saves log it
 * and stop, loads log it and return null. The class holds no state, so a save and its load are
 * linked only by the file name the caller passes.
 */
package kr.co.qualarix.accesscontrolapp;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class AcsDataJava {

    /**
     * Rewrites the access-info file. Each source entry's thirteen fields are copied into a new
     * ACCESS_INFO_DATA_JAVA and appended in source order, so three entries give a LIST of three in
     * the same order; an empty source list still writes a container with an empty LIST. Read it
     * back with load_access_info and the same file_name.
     */
    public void save_access_info(Context context, ArrayList<AcsDataManager.ACCESS_INFO_DATA> src_list,   String file_name)
    {


        try {
            // Deletion goes through Context.deleteFile, which targets the app's private file of
            // that name; a failure here is only logged and the write below still runs.
            context.deleteFile(file_name);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // The output file is opened only after this copy finishes, so a null src_list or a
            // throwing getter ends in the catch with nothing written.
            ACCESS_INFO_DATA_ARRAY_JAVA save_list = new ACCESS_INFO_DATA_ARRAY_JAVA();
            for(int i=0;i < src_list.size(); i++) {
                ACCESS_INFO_DATA_JAVA new_data = new ACCESS_INFO_DATA_JAVA();
                new_data.DATE               = src_list.get(i).getDATE();
                new_data.DESC               = src_list.get(i).getDESC();
                new_data.DONG               = src_list.get(i).getDONG();
                new_data.HO                 = src_list.get(i).getHO();
                new_data.IS_FAMILY          = src_list.get(i).getIS_FAMILY();
                new_data.PHONE              = src_list.get(i).getPHONE();
                new_data.ROLE               = src_list.get(i).getROLE();
                new_data.STATUS             = src_list.get(i).getSTATUS();
                new_data.SUB_ROLE           = src_list.get(i).getSUB_ROLE();
                new_data.USER_ID            = src_list.get(i).getUSER_ID();
                new_data.USER_NAME          = src_list.get(i).getUSER_NAME();
                new_data.COMPLEX_CODE       = src_list.get(i).getCOMPLEX_CODE();
                new_data.DOCUMENT_ID        = src_list.get(i).getDOCUMENT_ID();
                save_list.LIST.add(new_data);
            }

            FileOutputStream fos = new FileOutputStream(file_name);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // Constructing the ObjectOutputStream writes the stream header; writeObject then
            // serializes save_list and every record it reaches. The mirror classes declare no
            // serialVersionUID, so the default one is computed from the class shape and changing
            // their fields can make files written earlier fail to read.
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(save_list);
            // Closing the object stream flushes the buffered bytes and closes the chain down to
            // fos; without it the file can be left empty or cut short.
            oos.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    };

    /**
     * Returns the stored mirror list as written, not converted back to AcsDataManager entries, so
     * callers read its public fields directly. Returns null when the file is missing, cannot be
     * read, or holds another class, because every exception is caught.
     */
    public ACCESS_INFO_DATA_ARRAY_JAVA load_access_info(String file_name){
        // try-with-resources closes fis even when readObject throws; on success the explicit
        // ois.close also closes the streams wrapped inside it.
        try (FileInputStream fis = new FileInputStream(file_name)) {
            BufferedInputStream bis = new BufferedInputStream(fis);
            ObjectInputStream ois = new ObjectInputStream(bis);
            // The cast throws ClassCastException if the file holds another type, for example a
            // file written by save_user_complex_info; that lands in the catch and the method
            // returns null.
            ACCESS_INFO_DATA_ARRAY_JAVA root = (ACCESS_INFO_DATA_ARRAY_JAVA)ois.readObject();
            ois.close();
            return root;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Copies the strings into a STRING_ARRAY_JAVA in the same order, so ["A","B"] becomes LIST
     * ["A","B"], then serializes it after the same delete-then-write steps as the other saves.
     */
    public void save_user_complex_info(Context context, ArrayList<String> src_list,  String file_name)
    {

        try {
            context.deleteFile(file_name);
        }catch(Exception e){
            e.printStackTrace();
        }
        try {

            STRING_ARRAY_JAVA save_list = new STRING_ARRAY_JAVA();
            for(int i=0;i < src_list.size(); i++) {
                save_list.LIST.add(src_list.get(i));
            }

            FileOutputStream fos = new FileOutputStream(file_name);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(save_list);
            oos.close();



        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored STRING_ARRAY_JAVA itself, or null on any read or cast failure.
     */
    public STRING_ARRAY_JAVA load_user_complex_info(String file_name){
        try (FileInputStream fis = new FileInputStream(file_name)) {
            BufferedInputStream bis = new BufferedInputStream(fis);
            ObjectInputStream ois = new ObjectInputStream(bis);
            STRING_ARRAY_JAVA root = (STRING_ARRAY_JAVA)ois.readObject();
            ois.close();
            return root;

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Saves a single user record rather than a list. DOCUMENT_ID comes from the docid argument,
     * not from user_doc_data, so the document id must be passed separately; only PHONE, USER_ID
     * and USER_NAME are taken from user_doc_data.
     */
    public void save_user_data(Context context, String docid, AcsDataManager.USER_DOC_DATA user_doc_data,   String file_name)
    {

        try {
            context.deleteFile(file_name);
        }catch (Exception e){
            e.printStackTrace();
        }


        try {
            // A null user_doc_data makes the first getter throw before the file is opened, so
            // nothing is written.
            USER_DOC_DATA_JAVA save_data = new USER_DOC_DATA_JAVA();
            save_data.DOCUMENT_ID = docid;
            save_data.PHONE = user_doc_data.getPHONE();
            save_data.USER_ID = user_doc_data.getUSER_ID();
            save_data.USER_NAME = user_doc_data.getUSER_NAME();

            FileOutputStream fos = new FileOutputStream(file_name);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(save_data);
            oos.close();


        }catch (Exception e){
            e.printStackTrace();
        }
    };

    /**
     * Returns the stored USER_DOC_DATA_JAVA directly, or null when the file is absent or cannot be
     * read as that type.
     */
    public USER_DOC_DATA_JAVA load_user_data(String file_name){
        try (FileInputStream fis = new FileInputStream(file_name)) {
            BufferedInputStream bis = new BufferedInputStream(fis);
            ObjectInputStream ois = new ObjectInputStream(bis);
            USER_DOC_DATA_JAVA root = (USER_DOC_DATA_JAVA)ois.readObject();
            ois.close();
            return root;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Copies CODE, NAME and POS of each INFO_LIST item into a COMPLEX_DOC_ITEM_JAVA, keeping their
     * order, then serializes the wrapper after deleting the old file.
     */
    public void save_complex_data_list(Context context, AcsDataManager.COMPLEX_DOC_DATA src_info_list,   String file_name)
    {
        try {
            context.deleteFile(file_name);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            COMPLEX_DOC_DATA_JAVA save_data_list = new COMPLEX_DOC_DATA_JAVA();
            for(int i=0;i < src_info_list.getINFO_LIST().size(); i++) {
                COMPLEX_DOC_ITEM_JAVA item = new COMPLEX_DOC_ITEM_JAVA();
                item.CODE = src_info_list.getINFO_LIST().get(i).getCODE();
                item.NAME = src_info_list.getINFO_LIST().get(i).getNAME();
                item.POS = src_info_list.getINFO_LIST().get(i).getPOS();
                save_data_list.INFO_LIST.add(item);
            }

            FileOutputStream fos = new FileOutputStream(file_name);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(save_data_list);
            oos.close();



        }catch (Exception e){
            e.printStackTrace();
        }
    };

    /**
     * Unlike the access-info, complex-code and user loads, this one rebuilds an
     * AcsDataManager.COMPLEX_DOC_DATA from the stored items, so callers get back the type they
     * saved. Null means the read or conversion failed; a stored empty list returns the new object
     * with nothing added.
     */
    public AcsDataManager.COMPLEX_DOC_DATA load_complex_data_list(String file_name){
        try (FileInputStream fis = new FileInputStream(file_name)) {
            AcsDataManager.COMPLEX_DOC_DATA _loadData = new AcsDataManager.COMPLEX_DOC_DATA();
            BufferedInputStream bis = new BufferedInputStream(fis);
            ObjectInputStream ois = new ObjectInputStream(bis);
            COMPLEX_DOC_DATA_JAVA root = (COMPLEX_DOC_DATA_JAVA)ois.readObject();
            ois.close();

            // Each stored item becomes a fresh COMPLEX_DOC_ITEM with CODE, NAME and POS set
            // through setters, in file order.
            for(int i=0;i < root.INFO_LIST.size(); i++){
                AcsDataManager.COMPLEX_DOC_ITEM item = new AcsDataManager.COMPLEX_DOC_ITEM();
                item.setCODE(root.INFO_LIST.get(i).CODE);
                item.setNAME(root.INFO_LIST.get(i).NAME);
                item.setPOS(root.INFO_LIST.get(i).POS);
                _loadData.getINFO_LIST().add(item);
            }
            return _loadData;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Saves the user's BLE device list. Entries whose BLE_NAME equals the lobby, ACS or
     * emergency-door name from BluetoothLeUart are skipped, and every other entry has all nine
     * fields copied. For example, four source entries with one lobby device write a LIST of three.
     */
    public void save_user_access_ble_list(Context context, AcsDataManager.ACCESS_MY_BLE_INFO_LIST src_list,   String file_name)
    {

        try {
            context.deleteFile(file_name);
        }catch (Exception e){
            e.printStackTrace();
        }


        try {
            ACCESS_MY_BLE_INFO_LIST_JAVA save_list = new ACCESS_MY_BLE_INFO_LIST_JAVA();
            // equals is called on each entry's BLE_NAME, so an entry with a null name throws, the
            // catch logs it, and no file is written for the whole list.
            for(int i=0;i < src_list.getLIST().size(); i++) {

                // Lobby, ACS and emergency door devices are not stored
                if((src_list.getLIST().get(i).getBLE_NAME().equals(BluetoothLeUart.BLE_DEVICE_NAME_LOBBY)) ||
                        (src_list.getLIST().get(i).getBLE_NAME().equals(BluetoothLeUart.BLE_DEVICE_NAME_ACS)) ||
                        (src_list.getLIST().get(i).getBLE_NAME().equals(BluetoothLeUart.BLE_DEVICE_NAME_EMDOOR)))
                    continue;


                ACCESS_MY_BLE_INFO_JAVA item = new ACCESS_MY_BLE_INFO_JAVA();
                item.BLE_NAME               = src_list.getLIST().get(i).getBLE_NAME();
                item.LINE                   = src_list.getLIST().get(i).getLINE();
                item.COMPLEX_CODE           = src_list.getLIST().get(i).getCOMPLEX_CODE();
                item.DONG                   = src_list.getLIST().get(i).getDONG();
                item.HO                     = src_list.getLIST().get(i).getHO();
                item.POS                    = src_list.getLIST().get(i).getPOS();
                item.IS_ELV_CALL            = src_list.getLIST().get(i).getIS_ELV_CALL();
                item.ELV_CALL_IP            = src_list.getLIST().get(i).getELV_CALL_IP();
                item.ELV_CALL_PORT          = src_list.getLIST().get(i).getELV_CALL_PORT();



                if(item.IS_ELV_CALL) {
                    String chkIp = item.ELV_CALL_IP;
                }
                save_list.LIST.add(item);
            }


            FileOutputStream fos = new FileOutputStream(file_name);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(save_list);
            oos.close();

        }catch (Exception e){
            e.printStackTrace();
        }
    };

    /**
     * Rebuilds an AcsDataManager.ACCESS_MY_BLE_INFO_LIST from the file, returning null if the file
     * is missing or cannot be read as ACCESS_MY_BLE_INFO_LIST_JAVA.
     */
    public AcsDataManager.ACCESS_MY_BLE_INFO_LIST load_user_access_ble_list(String file_name){
        try (FileInputStream fis = new FileInputStream(file_name)) {
            AcsDataManager.ACCESS_MY_BLE_INFO_LIST list = new AcsDataManager.ACCESS_MY_BLE_INFO_LIST();
            BufferedInputStream bis = new BufferedInputStream(fis);
            ObjectInputStream ois = new ObjectInputStream(bis);
            ACCESS_MY_BLE_INFO_LIST_JAVA root = (ACCESS_MY_BLE_INFO_LIST_JAVA)ois.readObject();
            ois.close();


            for(int i=0;i < root.LIST.size(); i++){
                // The same three device names are skipped again on load, so the returned list
                // never contains them, whatever the file holds; an entry with a null BLE_NAME
                // throws here and the whole load returns null.
                if((root.LIST.get(i).BLE_NAME.equals(BluetoothLeUart.BLE_DEVICE_NAME_LOBBY)) ||
                        (root.LIST.get(i).BLE_NAME.equals(BluetoothLeUart.BLE_DEVICE_NAME_ACS)) ||
                        (root.LIST.get(i).BLE_NAME.equals(BluetoothLeUart.BLE_DEVICE_NAME_EMDOOR)))
                    continue;

                // Each kept entry is copied field by field through setters, in file order.
                AcsDataManager.ACCESS_MY_BLE_INFO item = new AcsDataManager.ACCESS_MY_BLE_INFO();
                item.setLINE(root.LIST.get(i).LINE);
                item.setCOMPLEX_CODE(root.LIST.get(i).COMPLEX_CODE);
                item.setDONG(root.LIST.get(i).DONG);
                item.setHO(root.LIST.get(i).HO);
                item.setBLE_NAME(root.LIST.get(i).BLE_NAME);
                item.setPOS(root.LIST.get(i).POS);
                item.setIS_ELV_CALL(root.LIST.get(i).IS_ELV_CALL);
                item.setELV_CALL_IP(root.LIST.get(i).ELV_CALL_IP);
                item.setELV_CALL_PORT(root.LIST.get(i).ELV_CALL_PORT);
                if(item.getIS_ELV_CALL()) {
                    String chkIp = item.getELV_CALL_IP();
                }
                list.getLIST().add(item);
            }
            // A file whose entries are all filtered out, or that holds none, still returns this
            // non-null list, so a null result means the read or conversion itself failed.
            return list;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


}
