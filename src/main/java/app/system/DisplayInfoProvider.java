package app.system;

public interface DisplayInfoProvider
{
    DisplayInfo DEFAULT = DisplayInfo.INSTANCE;
}
