/*
 * Contract between the picker views and their host: the views report navigation and selection
 * events such as folder clicks, previews, cancel and finish, and read the current folders, images,
 * videos and selection state through the getters.
 */
package com.tencent.picker;

import com.tencent.picker.bean.Folder;
import com.tencent.picker.bean.Image;
import com.tencent.picker.bean.SelectionInfo;
import com.tencent.picker.bean.Video;

import java.util.List;

public interface ActionListener {
  
  void onShowImages();
  
  void onShowFolders();
  
  void onFolderClick(Folder folder);
  
  void onPreviewAll(int selectIdx);
  
  void onPreviewSelected();
  
  void onPreviewVideo(Video video);
  
  void onCancel();
  
  void onFinish();
  
  List<Folder> getFolders();
  
  List<Image> getImages();
  
  List<Image> getSelectedImages();
  
  SelectionInfo getSelection();

  List<Video> getVideos();

  boolean isChooseVideo();

  boolean noPreviewWhileSelectOnePic();
  
  boolean loadFolderFinish();

}
