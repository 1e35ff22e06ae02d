// Opens a downloaded attachment, given as a file: URL, in an allowed viewer app through the
// SecureDisplayFile plug-in. The app's Java code calls it as a container JavaScript function.
window.secureDisplayFileFromJavaBean = function (fileUrl) {
    cordova.exec(function () {
    }, function (message) {
        console.error("SecureDisplayFile: " + message);
    }, "SecureDisplayFile", "displayFile", [fileUrl]);
};
