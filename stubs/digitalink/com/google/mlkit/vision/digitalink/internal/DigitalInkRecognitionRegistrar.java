/*
 * Stand-in for the component registrar of ML Kit digital-ink-recognition, which no registry serves.
 * MlKitContext finds it through the manifest (as it finds the common registrar) and asks it for
 * what DigitalInkRecognition.getClient and RemoteModelManager use: the recognizer factory, and the
 * model manager of DigitalInkRecognitionModel. This build has no model to fetch: a download
 * records the model as downloaded, and isModelDownloaded answers from that record.
 */
package com.google.mlkit.vision.digitalink.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.common.sdkinternal.model.RemoteModelManagerInterface;
import com.google.mlkit.vision.digitalink.DigitalInkRecognitionModel;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DigitalInkRecognitionRegistrar implements ComponentRegistrar {
  @Override
  public List<Component<?>> getComponents() {
    ModelManager manager = new ModelManager();
    return Arrays.asList(
        Component.builder(DigitalInkRecognizerImpl.zza.class)
            .factory(c -> new DigitalInkRecognizerImpl.zza()).build(),
        Component.intoSetBuilder(RemoteModelManager.RemoteModelManagerRegistration.class)
            .factory(c -> new RemoteModelManager.RemoteModelManagerRegistration(DigitalInkRecognitionModel.class, () -> manager)).build());
  }

  static class ModelManager implements RemoteModelManagerInterface<DigitalInkRecognitionModel> {
    private final Set<DigitalInkRecognitionModel> downloaded = new HashSet<>();

    @Override
    public synchronized Task<Void> download(DigitalInkRecognitionModel model, DownloadConditions conditions) {
      downloaded.add(model);
      return Tasks.forResult(null);
    }

    @Override
    public synchronized Task<Void> deleteDownloadedModel(DigitalInkRecognitionModel model) {
      downloaded.remove(model);
      return Tasks.forResult(null);
    }

    @Override
    public synchronized Task<Set<DigitalInkRecognitionModel>> getDownloadedModels() {
      return Tasks.forResult(new HashSet<>(downloaded));
    }

    @Override
    public synchronized Task<Boolean> isModelDownloaded(DigitalInkRecognitionModel model) {
      return Tasks.forResult(downloaded.contains(model));
    }
  }
}
